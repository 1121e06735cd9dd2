package com.drabetro.cloud.askpoliticsaccount.entity;

import java.util.List;

/**
 * Answer of requestAskDetails (an entity despite its name). app.sug is the asked entry, app.zwen
 * its follow-up (zhuiwen) question, which has the same shape.
 */
public class DetailsActivity {

    public App app;

    public static class App {
        public DetailsEntity sug;
        public DetailsEntity zwen;
    }

    public static class DetailsEntity {
        public String title;
        public String content;
        public String created_at;
        /** State label; cstatus is its code (1, 2, 3, 4, 5 or 301). */
        public String status_str;
        public int cstatus;
        public String dept_id;
        public String dept_name;
        /** Province, city and area ids joined by '|'. */
        public String area;
        /** Member id of the poster. */
        public int mtid;
        public boolean had_chase;
        public int znum;
        public int cnum;
        /** Evaluation level, 1 to 5. */
        public int scope;
        /** 1 or 2: shows or hides the evaluation section. */
        public int scope_type;
        public String scope_desc;
        /** Hours after which an unevaluated entry counts as well rated. */
        public int auto_evaluatetime;
        public List<File> attachments;
        public List<ReplyDetail> reply;
    }

    public static class ReplyDetail {
        public String reply;
        public String created_at;
        public String dept_title;
        public String dept_pic;
        public List<File> attachments;
    }

    public static class File {
        public String url;
    }
}
