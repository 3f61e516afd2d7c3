/*
 * Shows a one-click share panel for a local image with six custom buttons, each of which sends the
 * image straight to one installed app through an ACTION_SEND intent. showShare records the image
 * path and builds a map of the installed target packages. Each button handler then looks up its
 * app in that map and either launches the share or shows a toast saying the app is missing. The
 * path and map are instance state, so showShare must run before any button is tapped, and a later
 * showShare call replaces both for every handler of this instance. getShareApp feeds setImage, and
 * every successful handler ends in actionShare_sms_email_facebook.
 */
package com.brirolor.hf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brirolor.hf.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareUtils {

    /**
     * Package prefixes with two uses: the short forms filter the system's share targets in
     * getShareApp, and some long and some short forms serve as keys in the installed-app map. Each
     * button handler must look up exactly the key that setImage stores for its app.
     */
    private final String COM_FACEBOOK="com.facebook";
    private final String COM_FACEBOOK_KATANA="com.facebook.katana";
    private final String COM_INSTAGRAM="com.instagram";
    private final String COM_INSTAGRAM_ANDROID="com.instagram.android";
    private final String COM_TWITTER="com.twitter";
    private final String COM_TWITTER_ANDROID="com.twitter.android";
    private final String COM_WHATSAPP="com.whatsapp";
    private final String COM_LINE="jp.naver.line";
    private final String COM_LINE_ANDROID="jp.naver.line.android";
    private final String COM_KAKAO="com.kakao";
    private final String COM_KAKAO_ANDROID="com.kakao.talk";
    private final String COM_LINKEDIN="com.linkedin";
    private final String COM_LINKEDIN_ANDROID="com.linkedin.android";


    /**
     * Local image path from the last showShare call; actionShare_sms_email_facebook turns it into
     * a content URI, so it is null until showShare has run.
     */
    private String filePatn;
    private final String COM_TENCENT_MOBILEQQ = "com.tencent.mobileqq";
    /**
     * Maps a lookup key to the installed package name. It is null before showShare, and empty when
     * none of the target apps accepts an image share.
     */
    private Map<String,String> mapPackageName;

    /**
     * Computes the installed-app map once per call, before the panel opens, so a tap uses
     * installed state as of that moment rather than querying the package manager again.
     */
    public void showShare(Context context, String patn) {
        filePatn = patn;
        mapPackageName = setImage(context);

        // Each custom logo registered below gets a click listener that calls one handler of this
        // class, and that handler builds its own share intent.
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享图片的本地路径
        oks.setImagePath(filePatn);

        //自定义facebook
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_facebook)),
                "Facebook", new View.OnClickListener() {
                    public void onClick(View v) {
                        shareToFacebook(v.getContext());
                    }
                });

        //自定义Twitter
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_twitter)),
                "Twitter", new View.OnClickListener() {
                    public void onClick(View v) {
                        shareTotwitter(v.getContext());
                    }
                });

        //自定义Whatsapp
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_whatsapp)),
                "Whatsapp", new View.OnClickListener() {
                    public void onClick(View v) {
                        shareTowhatsapp(v.getContext());
                    }
                });

        //自定义Instagram
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_instagram)),
                "Instagram", new View.OnClickListener() {
                    public void onClick(View v) {
                        shareToInstagram(v.getContext());
                    }
                });

        //自定义Line
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_line)),
                "Line", new View.OnClickListener() {
                    public void onClick(View v) {
                        shareToLine(v.getContext());
                    }
                });

        //自定义kakaotalk
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_kakaotalk)),
                "Kakao", new View.OnClickListener() {
                    public void onClick(View v) {
                        shareToKakao(v.getContext());
                    }
                });
        // 启动分享GUI
        oks.show(context);
    }


    /**
     * Sends the image to the package stored under COM_FACEBOOK_KATANA. The outer null check covers
     * a tap before showShare built the map, and the inner one covers the app not being installed;
     * both show the same toast. The other five handlers follow the same pattern with their own key
     * and message.
     */
    private void shareToFacebook(Context context){
        if(mapPackageName!=null){
            String string = mapPackageName.get(COM_FACEBOOK_KATANA);
            if(string!=null){
                // Passes empty text, so the intent carries only the fixed subject and the image
                // stream.
                actionShare_sms_email_facebook(string,context,"");
            }else{
                Toast.makeText(context,R.string.share_no_facebook,Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context,R.string.share_no_facebook,Toast.LENGTH_SHORT).show();
        }

    }

    private void shareToLine(Context context){
        if(mapPackageName!=null){
            // Looks up COM_LINE, the key setImage uses for packages starting with
            // COM_LINE_ANDROID.
            String string = mapPackageName.get(COM_LINE);
            if(string!=null){
                actionShare_sms_email_facebook(string,context,"");
            }else{
                Toast.makeText(context,R.string.share_no_line,Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context,R.string.share_no_line,Toast.LENGTH_SHORT).show();
        }

    }

    private void shareToKakao(Context context){
        if(mapPackageName!=null){
            // Looks up COM_KAKAO, stored by setImage for packages starting with COM_KAKAO_ANDROID.
            String string = mapPackageName.get(COM_KAKAO);
            if(string!=null){
                actionShare_sms_email_facebook(string,context,"");
            }else{
                Toast.makeText(context,R.string.share_no_kakao,Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context,R.string.share_no_kakao,Toast.LENGTH_SHORT).show();
        }

    }

    private void shareToInstagram(Context context){
        if(mapPackageName!=null){
            // Looks up COM_INSTAGRAM, stored by setImage for packages starting with
            // COM_INSTAGRAM_ANDROID.
            String string = mapPackageName.get(COM_INSTAGRAM);
            if(string!=null){
                actionShare_sms_email_facebook(string,context,"");
            }else{
                Toast.makeText(context,R.string.share_no_instagram,Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context,R.string.share_no_instagram,Toast.LENGTH_SHORT).show();
        }

    }

    private void shareTotwitter(Context context){
        if(mapPackageName!=null){
            // Uses the same constant as both prefix and key, matching how setImage stores it.
            String string = mapPackageName.get(COM_TWITTER_ANDROID);
            if(string!=null){
                actionShare_sms_email_facebook(string,context,"");
            }else{
                Toast.makeText(context,R.string.share_no_twitter,Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context,R.string.share_no_twitter,Toast.LENGTH_SHORT).show();
        }

    }

    private void shareTowhatsapp(Context context){
        if(mapPackageName!=null){
            String string = mapPackageName.get(COM_WHATSAPP);
            if(string!=null){
                actionShare_sms_email_facebook(string,context,"");
            }else{
                Toast.makeText(context,R.string.share_no_whatsapp,Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context,R.string.share_no_whatsapp,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reduces the matched share targets to one package per app. A prefix test picks the key, and
     * repeated matches, such as several share activities in one package, overwrite the same entry
     * with the same value. For example, a package beginning with COM_FACEBOOK_KATANA passed
     * getShareApp's COM_FACEBOOK filter and is stored under COM_FACEBOOK_KATANA. Another package
     * that begins only with COM_FACEBOOK also passed the filter but gets no entry here.
     */
    private Map<String,String> setImage(Context context) {
        Map<String,String> map = new LinkedHashMap<>();
        ArrayList<ResolveInfo> shareApp = getShareApp(context);
        for(ResolveInfo rinfo : shareApp) {
            String packageName = rinfo.activityInfo.packageName;
            if( packageName.startsWith(COM_FACEBOOK_KATANA)){
              map.put(COM_FACEBOOK_KATANA,packageName);
            }
            if( packageName.startsWith(COM_TWITTER_ANDROID)){
                map.put(COM_TWITTER_ANDROID,packageName);
            }
            if( packageName.startsWith(COM_WHATSAPP)){
                map.put(COM_WHATSAPP,packageName);
            }
            if( packageName.startsWith(COM_INSTAGRAM_ANDROID)){
                map.put(COM_INSTAGRAM,packageName);
            }
            if( packageName.startsWith(COM_LINE_ANDROID)){
                map.put(COM_LINE,packageName);
            }
            if( packageName.startsWith(COM_KAKAO_ANDROID)){
                map.put(COM_KAKAO,packageName);
            }
        }
        return map;
    }



    /**
     * Asks the package manager for every activity that handles ACTION_SEND of image/png in the
     * default category, then keeps those whose package starts with one of the six short prefixes.
     * No prefix begins another, so each activity is added at most once.
     */
    private ArrayList<ResolveInfo> getShareApp(Context context) {
        ArrayList<ResolveInfo> infos = new ArrayList<>();
        Intent intend = new Intent(Intent.ACTION_SEND, null);
        intend.addCategory(Intent.CATEGORY_DEFAULT);
        intend.setType("image/png");
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 applies no extra match filtering. An empty result leaves the map empty, so every
        // button shows its missing-app toast.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intend, 0);
        for(ResolveInfo rinfo : resolveInfos) {
            String packageName = rinfo.activityInfo.packageName;
            if( packageName.startsWith(COM_FACEBOOK)){
                infos.add(rinfo);
            }
            if( packageName.startsWith(COM_TWITTER)){
                infos.add(rinfo);
            }
            if( packageName.startsWith(COM_WHATSAPP)){
                infos.add(rinfo);
            }
            if( packageName.startsWith(COM_INSTAGRAM)){
                infos.add(rinfo);
            }
            if( packageName.startsWith(COM_LINE)){
                infos.add(rinfo);
            }
            if( packageName.startsWith(COM_KAKAO)){
                infos.add(rinfo);
            }
        }
        return infos;
    }

    /**
     * Builds one ACTION_SEND for the image at filePatn and restricts it to shareMode, the package
     * name taken from the map. That package name is also the chooser title, and shareContent goes
     * into EXTRA_TEXT.
     */
    private void actionShare_sms_email_facebook(String shareMode, Context context, String shareContent) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");// 分享发送的数据类型
        intent.putExtra(Intent.EXTRA_SUBJECT, "ExampleBikeApp Ride Share"); // 分享的主题
        intent.putExtra(Intent.EXTRA_TEXT, shareContent); // 分享的内容
        File file = new File(filePatn);
        // The authority is this app's package name plus ".fileprovider". It must match a
        // FileProvider declared for the app, and the file must lie under one of that provider's
        // configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage limits matching to that one package, so the chooser can list only that app's
        // share activities.
        intent.setPackage(shareMode);
        context.startActivity(Intent.createChooser(intent, shareMode));
    }
}
