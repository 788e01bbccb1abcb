/*
 * Holder for a book's table of contents. Each Chapters entry keeps an id, a title and a link. Only
 * the title and link have getters: the reader fetches a chapter's text by its link and shows its
 * title.
 */
package com.sytanix.module_ebook.bean;

/**
 * 书籍目录
 */
public class BookMixAToc {

    public static class mixToc {

        /**
         * 一章：编号、标题与正文地址
         */
        public static class Chapters {
            private int id;
            private String title;
            private String link;

            public Chapters(int id, String title, String link) {
                this.id = id;
                this.title = title;
                this.link = link;
            }

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
