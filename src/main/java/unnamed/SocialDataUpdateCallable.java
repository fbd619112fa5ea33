package unnamed;

import au.com.torrevo.comment.Entity;
import au.com.torrevo.mx.data.MxORM;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

final class SocialDataUpdateCallable implements Callable {

    SocialDataUpdateCallable(SocialDataUpdateTask socialdataupdatetask, Dao dao) {
        task = socialdataupdatetask;
        this.dao = dao;
    }

    final Dao dao;
    final SocialDataUpdateTask task;
    
    @Override
    public final Object call()
        throws SQLException
    {
        // Each entity updates at most one staging item: the first whose guid equals the entity
        // key. Items without a guid are never matched.
        for (Entity entity : (List<Entity>) task.list) {
            for (MxORM.MxItem mxitem : task.parent.adapter.mStagingData) {
                if (mxitem.guid != null && entity.getKey().contentEquals(mxitem.guid)) {
                    mxitem.like_count = entity.getLikeCount();
                    mxitem.comment_count = entity.getCommentsCount();
                    mxitem.share_count = entity.getShareCount();
                    mxitem.like_this = entity.getLikeThis();
                    mxitem.shared_this = entity.getSharedThis();
                    // Each match is written back at once, inside the surrounding batch.
                    dao.update(mxitem);
                    break;
                }
            }
        }
        return null;
    }
}
