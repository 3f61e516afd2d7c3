/*
 * Holds the feedback request parameters. The caller sets the four public strings, and getAES joins
 * them with the inherited url, encrypts the result with AESUtils and returns it as a hex string.
 */
package com.brirolor.hf.function.setting.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.param.base.BaseParam;

public class FeedBackParam extends BaseParam {
    public String memberId;
    public String deviceInfo;
    public String content;
    public String contacts;

    @Override
    public String getAES() {
        // Each field passes through StringUtils.nullTanst before concatenation, and the key order
        // memberId, deviceInfo, content, contacts is fixed in the payload.
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                "memberId="+ StringUtils.nullTanst(memberId),
                "deviceInfo="+ StringUtils.nullTanst(deviceInfo),
                "content="+ StringUtils.nullTanst(content),
                "contacts="+ StringUtils.nullTanst(contacts)
        )));
    }
}
