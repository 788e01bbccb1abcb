/*
 * Holds one party member activity. It has only getters and nothing in the class assigns the
 * fields, so each field keeps its default (0 or null) unless other code sets it. Start and end
 * dates are kept as unparsed strings.
 */
package com.sytanix.module.home.data.bean;

/**
 * 党员活动
 */
public class ActvityBean {

    private int Id;
    private String Name;
    private String CoverMap;
    private String StartDate;
    private String EndDate;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    /**
     * 附件
     */
    public static class AttachListBean {
        /**
         * The size is plain text, so this class applies no unit and does no parsing.
         */
        private String Url;
        private String Name;
        private String Size;

        public String getUrl() {
            return Url;
        }

        public String getName() {
            return Name;
        }

        public String getSize() {
            return Size;
        }
    }
}
