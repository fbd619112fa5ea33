/*
 * Manages the app's SQLite database through ORMLite as one shared, reference-counted helper.
 * getHelper creates the instance on first use and counts each caller, and close undoes one count;
 * only at zero does close shut the connection and clear the instance, so every getHelper needs
 * exactly one matching close. onCreate builds seven tables, and onUpgrade drops and recreates them
 * all, so stored rows are lost on any version change. Each DAO getter caches its DAO on the
 * instance after the first lookup.
 */
package au.com.torrevo.mx.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**********
 * 
 * SQLite helper class on a standard android platform
 * 
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private final static String DATABASE_NAME = "mx.db";
	/**
	 * Raising this number makes the open helper call onUpgrade, which wipes and rebuilds every
	 * table.
	 */
	private final static int DATABASE_VERSION = 1;
	
	private Dao<MxORM.MxItem, String> rssFeedDao = null;
	private Dao<MxORM.MxGallery, Long> galleriesDao = null;
	private Dao<MxORM.MxImage, Long> imagesDao = null;
	private Dao<MxORM.MxVideo, Long> videosDao = null;
	private Dao<MxORM.MxPoll, Long> pollDao  = null;
	private Dao<MxORM.MxPolloption, Long> polloptionDao = null;
	private Dao<MxORM.MxSection, Long> sectionDao = null;
	
	// number of callers currently holding the shared helper
	private static final AtomicInteger openCount = new AtomicInteger(0);
	private static DatabaseHelper instance = null;
	
	private DatabaseHelper(Context context) {
		// Passing the application context keeps the long-lived singleton from holding on to an
		// Activity.
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Synchronized so two first callers cannot each build an instance. The count goes up on every
	 * call, the first included, so one getHelper followed by one close brings it back to zero.
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		if(instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		openCount.incrementAndGet();
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqlitedb,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, MxORM.MxItem.class);
			TableUtils.createTable(connectionSource, MxORM.MxImage.class);
			TableUtils.createTable(connectionSource, MxORM.MxGallery.class);
			TableUtils.createTable(connectionSource, MxORM.MxVideo.class);
			TableUtils.createTable(connectionSource, MxORM.MxPoll.class);
			TableUtils.createTable(connectionSource, MxORM.MxPolloption.class);
			TableUtils.createTable(connectionSource, MxORM.MxSection.class);
		} catch (SQLException e) {
			// Wrapped as unchecked because the overridden signature cannot declare SQLException,
			// so the failure propagates out of the open call.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedb,
			ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// The true flag tells ORMLite to ignore errors, so a missing table does not stop the
			// remaining drops.
			TableUtils.dropTable(connectionSource, MxORM.MxImage.class, true);
			TableUtils.dropTable(connectionSource, MxORM.MxGallery.class, true);
			TableUtils.dropTable(connectionSource, MxORM.MxVideo.class, true);
			TableUtils.dropTable(connectionSource, MxORM.MxPoll.class, true);
			TableUtils.dropTable(connectionSource, MxORM.MxPolloption.class, true);
			TableUtils.dropTable(connectionSource, MxORM.MxSection.class, true);			
			TableUtils.dropTable(connectionSource, MxORM.MxItem.class, true);
			onCreate(sqlitedb, connectionSource);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public Dao<MxORM.MxItem, String> getRssFeedDao() throws SQLException
	{
		// Later calls reuse the cached DAO instead of asking ORMLite again.
		if(rssFeedDao == null)
		{
			  rssFeedDao = getDao(MxORM.MxItem.class);
		}		
		return rssFeedDao;
	}
	
	public Dao<MxORM.MxImage, Long> getImagesDao() throws SQLException
	{
		if(imagesDao == null)
		{
			  imagesDao = getDao(MxORM.MxImage.class);
		}		
		return imagesDao;
	}
	
	public Dao<MxORM.MxGallery, Long> getGalleriesDao() throws SQLException
	{
		if(galleriesDao == null)
		{
			  galleriesDao = getDao(MxORM.MxGallery.class);
		}		
		return galleriesDao;
	}
	
	public Dao<MxORM.MxVideo, Long> getVideosDao() throws SQLException
	{
		if(videosDao == null)
		{
			  videosDao = getDao(MxORM.MxVideo.class);
		}		
		return videosDao;
	}
	
	public Dao<MxORM.MxPoll, Long> getPollDao() throws SQLException
	{
		if(this.pollDao == null)
		{
			  this.pollDao = getDao(MxORM.MxPoll.class);
		}		
		return this.pollDao;
	}
	
	public Dao<MxORM.MxPolloption, Long> getPolloptionDao() throws SQLException
	{
		if(this.polloptionDao == null)
		{
			  this.polloptionDao = getDao(MxORM.MxPolloption.class);
		}		
		return this.polloptionDao;
	}
	
	public Dao<MxORM.MxSection, Long> getSectionDao() throws SQLException
	{
		if(this.sectionDao == null)
		{
			  this.sectionDao = getDao(MxORM.MxSection.class);
		}		
		return this.sectionDao;
	}
	
	@Override
	public void close() {
		// For example, two getHelper calls raise the count to 2. The first close drops it to 1 and
		// does nothing more. The second reaches 0, closes the connection and clears the instance,
		// so the next getHelper builds a new helper.
		if(openCount.decrementAndGet() == 0) {
			super.close();
			rssFeedDao = null;
			galleriesDao = null;
			videosDao = null;
			imagesDao = null;
			instance = null;
			
			this.pollDao = null;
			this.polloptionDao = null;
		}
	}
}
