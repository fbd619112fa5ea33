package au.com.torrevo.mx.data;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Same columns as MxImage, including the required item link, but stored in the galleries table.
 */
@DatabaseTable(tableName = "galleries")
public class MxORM$MxGallery extends MxORM$MxImage {

}
