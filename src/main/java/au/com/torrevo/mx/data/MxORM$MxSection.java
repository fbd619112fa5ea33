package au.com.torrevo.mx.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "section")
public class MxORM$MxSection {
    @DatabaseField(id = true)
    public long id;

    /**
     * MxItem's checks compare this value exactly, e.g. "no_comments" or "isPoll". A null value
     * makes them throw.
     */
    @DatabaseField
    public String section_value;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
    public MxORM$MxItem item;

}
