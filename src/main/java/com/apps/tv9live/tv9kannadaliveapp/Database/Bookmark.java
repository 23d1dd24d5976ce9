/*
 * Room row for one saved article, filled once by the constructor and read back through getters.
 * Room assigns id on insert, and articleId has a unique index, so no two rows share an article.
 */
package com.apps.tv9live.tv9kannadaliveapp.Database;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "bookmarks", indices = @Index(value = "articleId", unique = true))
public class Bookmark {

    /**
     * Holds 0 until inserted; with autoGenerate, Room treats 0 as unset and assigns the next
     * rowid, which the DAO's queries sort on.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Unique, and the DAO inserts with REPLACE. Saving an article that is already bookmarked
     * deletes the old row and adds a new one with a fresh id, which moves it to the top of the
     * id-descending list.
     */
    private int articleId;
    private int categoryId;
    private String img;
    private String postImg;
    private String title;
    private String link;
    private String content;
    private String publishedDate;
    private String authorName;
    private String searchVideoKey;
    private String formatType;

    /**
     * The private fields have no setters, so Room fills each column through this constructor,
     * matching parameter names to field names.
     */
    public Bookmark(int articleId, int categoryId, String img, String postImg, String title, String link, String content, String publishedDate, String authorName, String searchVideoKey, String formatType) {
        this.articleId = articleId;
        this.categoryId = categoryId;
        this.img = img;
        this.postImg = postImg;
        this.title = title;
        this.link = link;
        this.content = content;
        this.publishedDate = publishedDate;
        this.authorName = authorName;
        this.searchVideoKey = searchVideoKey;
        this.formatType = formatType;
    }

    public int getArticleId() {
        return articleId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getImg() {
        return img;
    }

    public String getPostImg() {
        return postImg;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getSearchVideoKey() {
        return searchVideoKey;
    }

    public String getFormatType() {
        return formatType;
    }
}
