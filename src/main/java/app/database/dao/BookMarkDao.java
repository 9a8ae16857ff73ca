/*
 * Room access to BookMark: inserts with replace on id conflict, counts or deletes the rows
 * matching one url, and lists them all newest first by time.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.database.entity.BookMark;

@Dao
public interface BookMarkDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookMark... bookMarks);

    @Query("select count(*) from BookMark where url = :url")
    int countByUrl(String url);

    @Query("DELETE FROM BookMark WHERE url = :url")
    void deleteByUrl(String url);

    @Query("SELECT * FROM BookMark ORDER BY time DESC")
    List<BookMark> loadAll();
}
