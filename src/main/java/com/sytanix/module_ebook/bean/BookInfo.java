/*
 * Book entry for the reading list. FavoriteId doubles as the collected flag: greater than zero
 * means collected and gives the id used to delete the collection. setFavoriteId is the only
 * setter.
 */
package com.sytanix.module_ebook.bean;

/**
 * 书籍：编号、书名、作者；FavoriteId 为收藏记录编号（0 = 未收藏）
 */
public class BookInfo {
    private int BookId;
    private String BookName;
    private String Author;
    private int FavoriteId;

    public int getBookId() {
        return BookId;
    }

    public String getBookName() {
        return BookName;
    }

    public String getAuthor() {
        return Author;
    }

    public int getFavoriteId() {
        return FavoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        FavoriteId = favoriteId;
    }
}
