/*
 * Room DAO for NewsBookMark that declares no queries at all.
 */
package app.database.dao;

import androidx.room.Dao;

@Dao
public interface NewsBookMarkDao {
}
