/*
 * Table and column names for the local SQLite database, grouped by table. WSDBHelper builds its
 * create-table statements from these strings, so a renamed constant changes which table or column
 * the database uses.
 */
package com.lorrevo.mobile.db;

public class DBConstants {

    public static class PushInfo{
        public static final String pushInfoTable = "push_info";
        public static final String pushTime = "push_time";//推送信息的时间
        public static final String pushContent = "push_content";//推送信息的内容
    }

    public static class QuickAskLabel{
        public static final String quickAskLabelTable = "quick_ask_label";
        public static final String labelId = "label_id";//快捷提问标签的id
        public static final String labelName = "label_name";//快捷提问标签的名字
        public static final String updateTime = "update_time";
    }
}
