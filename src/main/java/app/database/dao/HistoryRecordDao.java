/*
 * Room queries on HistoryRecord that delete every row or only one url's rows, and list all rows
 * newest first by time.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import app.database.entity.HistoryRecord;

@Dao
public interface HistoryRecordDao {

    @Query("DELETE FROM HistoryRecord")
    void deleteAll();

    @Query("DELETE FROM HistoryRecord WHERE url = :url")
    void deleteByUrl(String url);

    @Query("SELECT * FROM HistoryRecord ORDER BY time DESC")
    List<HistoryRecord> loadAll();
}
