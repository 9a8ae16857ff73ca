/*
 * Room access to SearchHistory: lists every entry newest first, inserts with replace on id
 * conflict, and deletes all rows whose content matches exactly.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.database.entity.SearchHistory;

@Dao
public interface SearchHistoryDao {

    @Query("SELECT * FROM SearchHistory ORDER BY time DESC")
    List<SearchHistory> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory... searchHistories);

    @Query("DELETE FROM SearchHistory WHERE content = :content")
    void deleteByContent(String content);
}
