/*
 * Shows one chat session as a list of its stored messages, with a text box, a send button and a
 * button for each input-panel action. newInstance puts the account and session type into the
 * arguments, and onCreate reads them back. onActivityCreated then registers the receive observer,
 * clears the unread count and loads the list; onDestroy unregisters the observer. A received
 * message of this session, a sent text and an action result all end in reload, which refills the
 * shared messages list from MsgService and scrolls to its last entry.
 */
package com.lorrevo.mobile.ui.fragments.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lorrevo.beautylive.im.session.action.FileAction;
import com.lorrevo.beautylive.im.session.action.LorrevoCommodityAction;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.im.IMMessageHelper;
import com.lorrevo.mobile.ui.im.kit.NimUIKit;
import com.lorrevo.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat, oldest first, with a text input and the input-panel actions (send a
 * file, commodity). Messages are read from and sent through MsgService; rows of custom
 * attachments use the view holder NimUIKit registered for them.
 */
public class MessageFragment extends Fragment {

    /**
     * Peer account of the session. It is null when no arguments were given; then reload shows an
     * empty list and isOfThisSession matches nothing.
     */
    private String account;
    /**
     * Stays P2P when the arguments hold no SessionTypeEnum under "type".
     */
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    /**
     * Backing list of the adapter; only reload changes it, clearing and refilling it in one step.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * Filled in onCreate, before onCreateView builds a button for each entry and before
     * onActivityResult hands results to each.
     */
    private final List<BaseAction> actions = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText inputEt;

    /**
     * Called with every batch of received messages, including batches that belong only to other
     * sessions.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            // A batch may mix sessions, so the whole batch is scanned. A single match is enough to
            // clear the unread count and reload once, not once per message.
            boolean mine = false;
            for (IMMessage message : received) {
                if (isOfThisSession(message)) {
                    mine = true;
                }
            }
            if (mine) {
                MsgService.getInstance().clearUnreadCount(account, sessionType);
                reload();
            }
        }
    };

    /**
     * The values travel in the arguments bundle, which the system keeps when it recreates the
     * fragment; onCreate reads them back under the same keys.
     */
    public static MessageFragment newInstance(String account, SessionTypeEnum sessionType) {
        MessageFragment fragment = new MessageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("account", account);
        arguments.putSerializable("type", sessionType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            account = arguments.getString("account");
            // The instanceof check means a missing or foreign value under "type" keeps the P2P
            // default instead of failing the cast.
            if (arguments.getSerializable("type") instanceof SessionTypeEnum) {
                sessionType = (SessionTypeEnum) arguments.getSerializable("type");
            }
        }
        // Buttons are added to the actions row in this order.
        actions.add(new FileAction());
        // The empty braces make an anonymous subclass that adds no behaviour.
        actions.add(new LorrevoCommodityAction(0, 0) {
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_message_fragment, container, false);
        listView = (ListView) root.findViewById(R.id.nim_message_list_lv);
        inputEt = (EditText) root.findViewById(R.id.nim_message_input_et);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        LinearLayout actionsLl = (LinearLayout) root.findViewById(R.id.nim_message_actions_ll);
        for (final BaseAction action : actions) {
            // Binds each action to the activity and to this session's account and type before its
            // button is shown.
            action.setContainer(getActivity(), account, sessionType);
            TextView actionTv = new TextView(getActivity());
            actionTv.setText(action.getTitleId());
            actionTv.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            actionTv.setGravity(Gravity.CENTER);
            actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            // Width 0 with weight 1 gives every action button an equal share of the row's width.
            actionsLl.addView(actionTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        Button sendBtn = (Button) root.findViewById(R.id.nim_message_send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration with true here is undone in onDestroy with false; both calls use the same
        // observer instance.
        MsgService.getInstance().observeReceiveMessage(incomingObserver, true);
        // Opening the chat marks its messages read before they are loaded.
        MsgService.getInstance().clearUnreadCount(account, sessionType);
        // onCreateView has run by now, so adapter and listView exist and this reload also
        // refreshes and scrolls the list.
        reload();
    }

    @Override
    public void onDestroy() {
        // After this, received messages no longer reach the destroyed fragment.
        MsgService.getInstance().observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }

    /**
     * Nothing of the chat holds the back key: the activity goes back as usual.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Results of the screens an action opened (the file browser) go to the actions; a cancelled
     * pick sends nothing. The list then shows what they sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Every action receives every OK result, whatever its request code.
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
        reload();
    }

    final void sendText() {
        // The text is trimmed first, so input of only spaces counts as empty and sends nothing.
        String text = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, sessionType, text);
        // Push content is filled in on the message before it is handed to sendMessage.
        IMMessageHelper.buildPushContent(message);
        MsgService.getInstance().sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The input is cleared only on success. On failure or exception the typed text
                // stays and a network-error toast is shown.
                inputEt.setText("");
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showToast(getActivity(), R.string.network_error_tips);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast(getActivity(), R.string.network_error_tips);
            }
        });
        // Runs right after sendMessage is called, without waiting for the callback, so the list
        // shows what MsgService holds at that moment.
        reload();
    }

    final void reload() {
        messages.clear();
        // With no account the list stays empty.
        if (account != null) {
            messages.addAll(MsgService.getInstance().queryMessageList(account, sessionType));
        }
        // adapter is null until onCreateView has run; before that only the data list is refilled.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Scrolls to the newest message. For an empty list max keeps the position at 0, where
            // size - 1 would give -1.
            listView.setSelection(Math.max(0, messages.size() - 1));
        }
    }

    private boolean isOfThisSession(IMMessage message) {
        // Both the session id and the session type must match, so a message with the same id but
        // another session type does not count.
        return account != null && account.equals(message.getSessionId()) && sessionType == message.getSessionType();
    }

    /**
     * Text and file messages show their content; a message whose attachment has a registered view
     * holder shows that holder's row. Sent messages sit on the right, received ones on the left.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since reload may replace the whole list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMMessage message = getItem(position);
            // convertView is not used; each call builds a new row.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 8dp of padding in pixels, so 16px at density 2.0.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);

            View content = null;
            // Looked up by the attachment's exact class. It is null for a message without an
            // attachment or with an unregistered attachment class.
            Class<? extends MsgViewHolderBase> holderClass = NimUIKit.getViewHolderClass(message.getAttachment());
            if (holderClass != null) {
                try {
                    // A new holder is made for each row through its no-argument constructor.
                    MsgViewHolderBase holder = holderClass.newInstance();
                    content = holder.getView(LayoutInflater.from(parent.getContext()), row);
                    holder.refresh(message);
                } catch (Exception e) {
                    // Any failure to create or fill the holder falls through to the plain text
                    // view below, so the row is still drawn.
                    content = null;
                }
            }
            if (content == null) {
                // Fallback row that shows the message's content as text.
                TextView textView = new TextView(parent.getContext());
                textView.setText(message.getContent());
                content = textView;
            }
            row.addView(content, params);
            return row;
        }
    }
}
