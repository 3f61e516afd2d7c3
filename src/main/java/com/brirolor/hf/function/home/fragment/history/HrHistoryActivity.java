/*
 * Lists the current user's stored daily heart-rate entries and lets a row be deleted by swiping
 * it. init fills devHrBeanList from HrServiceImpl and attaches the adapter, the swipe menu creator
 * and the menu click listener to the SwipeMenuRecyclerView. Tapping the delete item opens a
 * confirm dialog through sureDelete. On confirm, the entry is deleted from storage by its data id,
 * removed from devHrBeanList, and the adapter is told to redraw, so storage and the shown list
 * lose the same entry.
 */
package com.brirolor.hf.function.home.fragment.history;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.function.home.fragment.history.adapter.HrHistoryListAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HrHistoryActivity extends BaseActivity {


    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    HrServiceImpl hrService = HrServiceImpl.getInstance();
    private List<DayHrEntity> devHrBeanList = new ArrayList<>();
    HrHistoryListAdapter hrAdapter = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_hr;
    }



    /**
     * Every menu tap is handled as a delete, because the creator adds only one item to each row.
     * The row's adapter position is passed on to the dialog.
     */
    private SwipeMenuItemClickListener listener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单的position。

            sureDelete(adapterPosition);

            // The menu closes at once, while the dialog is still open, so the row slides back
            // whether or not the user confirms.
            recyclerView.smoothCloseMenu();

        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            {
                // Builds a red delete button 70 dp wide, converted to pixels for the screen's
                // density, and adds it to the right side of every row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(HrHistoryActivity.this)
                        .setBackgroundColor(Color.parseColor("#FF555B"))
                        .setText(R.string.text_delete)
                        .setTextColor(Color.parseColor("#FFFFFF"))
                        .setWidth(QMUIDisplayHelper.dp2px(HrHistoryActivity.this, 70))
                        .setHeight(-1);// -1 即 MATCH_PARENT，与Item同高
                rightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
            }

        }
    };


    @Override
    protected void init() {
        tb_title.setTitle(R.string.hr_history);
        initUserInfo();
        List<DayHrEntity> arrData = hrService.ListAllData(info.getUsrId());
        if(arrData!=null&&arrData.size()>0){
            devHrBeanList.addAll(arrData);
        }

        hrAdapter = new HrHistoryListAdapter(this);
        hrAdapter.setList(devHrBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置菜单创建器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        recyclerView.setSwipeMenuItemClickListener(listener);
        recyclerView.setAdapter(hrAdapter);


    }

    /**
     * Asks for confirmation before removing the entry at position. position indexes devHrBeanList
     * directly, so it must match the adapter's row order for that list.
     */
    private void sureDelete(final int position) {
        new QMUIDialog.MessageDialogBuilder(HrHistoryActivity.this)
                .setMessage(getString(R.string.sure_delete_this_data))
                .addAction(getString(R.string.text_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.text_confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The entry is deleted from storage before it is removed from the list,
                        // because after remove the same index would point at the next entry.
                        hrService.delete(devHrBeanList.get(position).getDataId());
                        devHrBeanList.remove(position);
                        // notifyDataSetChanged redraws every row, and later rows move up by one.
                        // For example, deleting row 2 of 5 leaves four rows, and the old row 3
                        // becomes row 2.
                        hrAdapter.notifyDataSetChanged();

                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
}
