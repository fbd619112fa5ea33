package au.com.torrevo.mx.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "videos")
public class MxORM$MxVideo {
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String name;

    @DatabaseField
    public String caption;

    @DatabaseField
    public String poster;

    @DatabaseField
    public String url;

    @DatabaseField
    public long updatedate;

    @DatabaseField
    public long ndm_id;

    @DatabaseField
    public String external_id;

    /**
     * Required link to the owning item. As with images, it is loaded on read and never
     * auto-created.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
    public MxORM$MxItem item;
}
