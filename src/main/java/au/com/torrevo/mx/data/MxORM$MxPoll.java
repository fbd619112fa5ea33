package au.com.torrevo.mx.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "poll")
public class MxORM$MxPoll {
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String name;

    @DatabaseField
    public String caption;

    @DatabaseField
    public long ndm_id;

    /**
     * Each poll must reference an item. It is loaded on read but never auto-created, so save the
     * item first.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
    public MxORM$MxItem item;
}
