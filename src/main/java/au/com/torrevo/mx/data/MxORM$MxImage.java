package au.com.torrevo.mx.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "images")
public class MxORM$MxImage {
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String category;

    @DatabaseField
    public long updatedate;

    @DatabaseField
    public long ndm_id;

    @DatabaseField
    public String url;

    @DatabaseField
    public String name;

    @DatabaseField
    public String caption;

    /**
     * Every image must reference an item. Saving with a null item fails, and the item is never
     * auto-created, but it is loaded when the image is read.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
    public MxORM$MxItem item;
}
