/*
 * Batch body that copies the like, comment and share counts and the like and shared flags from
 * each fetched entity onto the staged timeline item whose guid matches the entity key, then saves
 * that item through the DAO.
 */
package unnamed;

import au.com.torrevo.comment.Entity;
import au.com.torrevo.mx.data.MxORM;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class SocialDataUpdateCallable implements Callable {

    SocialDataUpdateCallable(SocialDataUpdateTask updateTask, Dao dao) {
        task = updateTask;
        this.dao = dao;
    }

    final Dao dao;
    final SocialDataUpdateTask task;
    
    @Override
    public final Object call()
        throws SQLException
    {
        for (Entity entity : task.list) {
            for (MxORM.MxItem item : task.parent.adapter.mStagingData) {
                // Items with no guid are skipped, and the break stops at the first match, so a
                // duplicate guid in the staging data leaves its later copies unchanged.
                if (item.guid != null && entity.getKey().contentEquals(item.guid)) {
                    item.like_count = entity.getLikeCount();
                    item.comment_count = entity.getCommentsCount();
                    item.share_count = entity.getShareCount();
                    item.like_this = entity.getLikeThis();
                    item.shared_this = entity.getSharedThis();
                    dao.update(item);
                    break;
                }
            }
        }
        return null;
    }
}
