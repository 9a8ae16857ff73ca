/*
 * Room row for one search term and the time it was searched, with a generated id.
 */
package app.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SearchHistory {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String content;
    public long time;
}
