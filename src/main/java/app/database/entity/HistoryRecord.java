/*
 * Room row for one visited page, holding its title, url and time, with a generated id.
 */
package app.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class HistoryRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String title;
    public String url;
    public long time;
}
