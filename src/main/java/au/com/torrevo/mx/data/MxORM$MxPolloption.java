package au.com.torrevo.mx.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "polloption")
public class MxORM$MxPolloption {
    @DatabaseField
    public String caption;

    /**
     * The caller-supplied option_id is the primary key, so two options with one id share a row.
     */
    @DatabaseField(id = true)
    public long option_id;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
    public MxORM$MxItem item;
}
