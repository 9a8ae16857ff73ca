/*
 * Prepares Room statements for the NewsBookMark table: an insert that writes id, title, url and
 * time, a delete of every row, and a delete by url. Of these, only the delete-by-url statement is
 * kept, in a field, tied to the database passed in.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.NewsBookMark;

public final class NewsBookMarkDaoImpl implements NewsBookMarkDao {
    public final RoomDatabase database;
    /**
     * Shared prepared statement with one url parameter, compiled on first acquire and reused after
     * each release.
     */
    public final SharedSQLiteStatement deleteByUrlStatement;

    public NewsBookMarkDaoImpl(RoomDatabase database) {
        this.database = database;
        // The insertion adapter and the delete-all statement are built but never kept.
        new EntityInsertionAdapter<NewsBookMark>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so no explicit id is written, and OR REPLACE
                // overwrites a row that clashes on a unique key.
                return "INSERT OR REPLACE INTO `NewsBookMark` (`id`,`title`,`url`,`time`) VALUES (nullif(?, 0),?,?,?)";
            }

            // Parameters follow the column order id, title, url, time; a null title or url is
            // bound as SQL NULL.
            public void bind(SupportSQLiteStatement statement, NewsBookMark newsBookMark) {
                statement.bindLong(1, newsBookMark.id);
                if (newsBookMark.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, newsBookMark.title);
                }

                if (newsBookMark.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, newsBookMark.url);
                }

                statement.bindLong(4, newsBookMark.time);
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM NewsBookMark";
            }
        };
        this.deleteByUrlStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM NewsBookMark WHERE url = ?";
            }
        };
    }
}
