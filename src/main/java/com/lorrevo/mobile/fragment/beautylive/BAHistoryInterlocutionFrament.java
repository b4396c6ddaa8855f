/*
 * Lists recent chat contacts fetched from a bound AVChatService and fills in missing contact
 * details from the server. initData sets up the list and binds the service; once connected, the
 * fragment registers imChatCallback and sends a get_recent_contacts command. The success event
 * hands the contacts to the adapter and collects the ids not yet held in UserInformationDataCache,
 * which are then requested through IMCommunication with this fragment as the listener. The reply
 * is stored in that cache and the adapter is redrawn; onDestroy unregisters the callback and
 * unbinds the service.
 */
package com.lorrevo.mobile.fragment.beautylive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.netease.nim.uikit.cache.UserInformationDataCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.BAHistoryInterLocutionAdapter;
import com.lorrevo.mobile.bg.service.AVChatService;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.im.IMCommunication;
import com.lorrevo.mobile.data.bean.im.IMHistoryData;
import com.lorrevo.mobile.ipc.IAVChatOperatInterface;
import com.lorrevo.mobile.ipc.IIMChatCallback;
import com.lorrevo.mobile.ipc.models.IMCommand;
import com.lorrevo.mobile.ipc.models.IMEvent;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.List;

public class BAHistoryInterlocutionFrament extends BaseFragment implements MKBusinessListener {
    static final String TAG = BAHistoryInterlocutionFrament.class.getSimpleName();
    @BindView(R.id.ba_history_recyclerview)
    public RecyclerView baHistoryInterlocutionRecyclerView;
    BAHistoryInterLocutionAdapter adapter = null;
    /**
     * Set in onServiceConnected and null until then, so onDestroy checks it before unregistering.
     */
    IAVChatOperatInterface avChatService;

    /**
     * Registered with the service once it is connected; events are matched by their name string,
     * and any name other than the success case leads to no action.
     */
    final IIMChatCallback imChatCallback = new IIMChatCallback.Stub() {
        @Override
        public void onIMEvent(IMEvent event) throws RemoteException {
            switch (event.getEvent()) {
                case "get_recent_contacts_succ": {
                    hideLoading(LoadingUiType.BACKGROUND);
                    List<RecentContact> recentContacts = (List<RecentContact>) event.getData().getSerializable("recent_contacts_key");
                    adapter.setContacts(recentContacts, true);
                    // collect the ids of contacts whose details are not cached yet
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < recentContacts.size(); i++) {
                        LogUtil.d(TAG, "data==" + recentContacts.get(i).getFromAccount() + "," + recentContacts.get(i).getContactId());
                        // Example: contacts a, b and c where only b is cached give the id string
                        // "a,c,", trailing comma included.
                        if (UserInformationDataCache.getInstance().getIMComBination(recentContacts.get(i).getContactId()) == null) {
                            sb.append(recentContacts.get(i).getContactId());
                            sb.append(",");
                        }
                    }
                    // When every contact is already cached, no request is made.
                    if (sb.length() > 0) {
                        loadNewestContacts(sb.toString());
                    }
                }
                break;
                // A failed fetch does nothing here, so whatever initData showed stays on screen.
                case "get_recent_contacts_fail": {
                }
                break;
                default: {

                }
                break;
            }

        }
    };


    private void loadNewestContacts(String idString) {
        LogUtil.d(TAG, "sbID==" + idString);
        IMCommunication.getNewestContactList(idString, this);
    }

    public static BAHistoryInterlocutionFrament newInstance() {
        BAHistoryInterlocutionFrament baHistoryInterlocutionFrament = new BAHistoryInterlocutionFrament();
        return baHistoryInterlocutionFrament;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.frament_ba_history_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (avChatService != null) {
            try {
                // A RemoteException here is only logged, so the unbind below still runs.
                avChatService.unregisterIMCallback(imChatCallback);
            } catch (RemoteException e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound;
            // that exception is caught and logged.
            getActivity().unbindService(serviceConnection);

        } catch (IllegalArgumentException e) {
            LogUtils.logError(TAG, e.toString());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The empty-history message is shown up front, before any contacts have arrived.
        showMessage(LoadingUiType.BACKGROUND, R.string.ba_qa_his_empty_data,R.drawable.ba_qa_his_empty_data_icon);
        adapter = new BAHistoryInterLocutionAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baHistoryInterlocutionRecyclerView.setLayoutManager(layoutManager);
        baHistoryInterlocutionRecyclerView.setAdapter(adapter);
        // The loading view is shown only when no network is available; hideLoading in the success
        // event clears it.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading(LoadingUiType.BACKGROUND);
        }
        Intent intent = new Intent(getActivity(), AVChatService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the rest of the flow continues
        // in onServiceConnected.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void loadData() {

    }

    @Override
    protected void reloadData() {
    }

    /**
     * Initialized with the instance, so it exists before initData binds with it and onDestroy
     * unbinds it.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the binder into a proxy, or returns the local object when the
            // service runs in the same process.
            avChatService = IAVChatOperatInterface.Stub.asInterface(service);
            if (avChatService != null) {
                try {
                    avChatService.registerIMCallback(imChatCallback);
                    IMCommand imCommand = new IMCommand("get_recent_contacts", null);
                    avChatService.sendIMCommand(imCommand);
                } catch (RemoteException e) {
                    LogUtils.logError(TAG, e.toString());
                }
            }
        }
    };

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {

        // The reply to loadNewestContacts can arrive after the screen is gone, so the cache and
        // adapter are touched only while the activity lives and the fragment is attached.
        if (getActivity() != null && (!getActivity().isFinishing()) && (!isDetached())) {
            if (mkBaseObject instanceof IMHistoryData) {
                IMHistoryData imHistoryData = (IMHistoryData) mkBaseObject;
                if (imHistoryData.getData() != null && imHistoryData.getData().getHistory_list() != null) {
                    for (int i = 0; i < imHistoryData.getData().getHistory_list().size(); i++) {
                        // Each entry is stored under its getNetease_accid value; once a contact's
                        // id is cached, a later contacts event no longer requests it.
                        UserInformationDataCache.getInstance().putIMComBination(imHistoryData.getData().getHistory_list().get(i).getNetease_accid(), imHistoryData.getData().getHistory_list().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        if (!isDetached()) {
            // A server-side failure shows the message from the response, while a transport error
            // below shows a fixed system error text.
            showToast(mkBaseObject.getMsg());
        }
    }

    @Override
    public void onError() {
        if (!isDetached()) {
            showToast(R.string.system_error_tips);
        }
    }
}
