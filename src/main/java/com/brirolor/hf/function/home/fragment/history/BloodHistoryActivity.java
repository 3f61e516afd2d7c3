/*
 * Shows the current user's stored blood records in a vertical list. init sets the title and calls
 * initUserInfo before reading info's user id. It then copies whatever BloodServiceImpl returns for
 * that id into devBloodBeanList and hands that list to a BloodHistoryListAdapter attached to the
 * RecyclerView.
 */
package com.brirolor.hf.function.home.fragment.history;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.databaseMoudle.absimpl.BloodServiceImpl;
import com.brirolor.hf.function.home.fragment.history.adapter.BloodHistoryListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BloodHistoryActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    BloodServiceImpl bloodService = BloodServiceImpl.getInstance();
    private List<DevBloodBean> devBloodBeanList = new ArrayList<>();
    BloodHistoryListAdapter bloodHistoryListAdapter = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_blood;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.blood_history);
        initUserInfo();
        // The list is cleared first so a repeated init does not stack records twice. A null or
        // empty result from the service leaves the list empty, and the adapter then has no rows.
        devBloodBeanList.clear();
        List<DevBloodBean> arrData = bloodService.ListAllData(info.getUsrId());
        if(arrData!=null&&arrData.size()>0){
            devBloodBeanList.addAll(arrData);
        }

        bloodHistoryListAdapter = new BloodHistoryListAdapter(this);
        bloodHistoryListAdapter.setList(devBloodBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bloodHistoryListAdapter);


    }
}
