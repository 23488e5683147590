/*
 * Room data-access code for per-issue article read records. Each instance wraps one RoomDatabase
 * and builds two statement adapters at construction: one writes a whole row as an upsert, and one
 * deletes rows by uid and issue_id. insert and delete each run their adapter inside a write
 * transaction. The two queries take a pooled RoomSQLiteQuery and copy cursor rows into new
 * ArticleReadRecordEntity objects. Both queries release the query and close the cursor in finally.
 * No state is kept between calls beyond the database handle and the two adapters.
 */
package com.lanvetec.lr1975.db.article;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ArticleReadRecordDao_Impl implements ArticleReadRecordDao {
  /**
   * Single database handle used for every statement and transaction here; both adapters are
   * created against this same instance.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ArticleReadRecordEntity> __insertionAdapterOfArticleReadRecordEntity;

  private final EntityDeletionOrUpdateAdapter<ArticleReadRecordEntity> __deletionAdapterOfArticleReadRecordEntity;

  public ArticleReadRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO. The adapter compiles the SQL from createQuery and calls bind for each
    // entity it writes. OR REPLACE means a row that clashes with an existing one on a key or
    // unique constraint overwrites that row instead of failing.
    this.__insertionAdapterOfArticleReadRecordEntity = new EntityInsertionAdapter<ArticleReadRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ArticleReadRecordEntity` (`uid`,`issue_id`,`article_id`,`type`,`index`,`time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleReadRecordEntity value) {
        // Bind positions 1 to 6 follow the column list in the SQL above, so adding or moving a
        // column means renumbering these. A null string is stored as SQL NULL, while index and
        // time are bound as integers with no null branch.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getIssue_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIssue_id());
        }
        if (value.getArticle_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArticle_id());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getIndex());
        stmt.bindLong(6, value.getTime());
      }
    };
    // The delete matches on the uid and issue_id pair only, so any row sharing that pair with the
    // given entity is removed, whatever its article_id, type, index or time.
    this.__deletionAdapterOfArticleReadRecordEntity = new EntityDeletionOrUpdateAdapter<ArticleReadRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ArticleReadRecordEntity` WHERE `uid` = ? AND `issue_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleReadRecordEntity value) {
        // A null uid or issue_id binds NULL, and because `= NULL` is never true in SQL, such an
        // entity deletes nothing.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getIssue_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIssue_id());
        }
      }
    };
  }

  @Override
  public void insert(final ArticleReadRecordEntity articleReadRecordEntity) {
    // Room's guard against making this blocking call inside a suspending transaction; it runs
    // before any write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleReadRecordEntity.insert(articleReadRecordEntity);
      // Reached only when insert returns normally; if insert throws, endTransaction in finally
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ArticleReadRecordEntity articleReadRecordEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity to the delete statement and executes it; the count of affected
      // rows is not passed back to the caller, and zero matches is not an error.
      __deletionAdapterOfArticleReadRecordEntity.handle(articleReadRecordEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ArticleReadRecordEntity> getAllRecord() {
    // The table name is lower-case here, but SQLite matches table names case-insensitively, so
    // this reads the table the adapters write. Example: rows with time 100, 300, 200 come back as
    // 300, 200, 100.
    final String _sql = "SELECT * FROM articlereadrecordentity ORDER BY time DESC";
    // Takes no bind arguments; the query object comes from Room's pool and must be released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop; a missing column throws here instead
      // of yielding wrong values later.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<ArticleReadRecordEntity> _result = new ArrayList<ArticleReadRecordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ArticleReadRecordEntity _item;
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpIssue_id;
        if (_cursor.isNull(_cursorIndexOfIssueId)) {
          _tmpIssue_id = null;
        } else {
          _tmpIssue_id = _cursor.getString(_cursorIndexOfIssueId);
        }
        final String _tmpArticle_id;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticle_id = null;
        } else {
          _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpIndex;
        // index and time are read without a null check, unlike the string columns above.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // Argument order must match the entity constructor: uid, issue_id, article_id, type,
        // index, time.
        _item = new ArticleReadRecordEntity(_tmpUid,_tmpIssue_id,_tmpArticle_id,_tmpType,_tmpIndex,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is always closed and the query returned to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArticleReadRecordEntity> getArticleRecordWithIssueId(final String uid,
      final String issue_Id) {
    // A null argument matches no row. Every record of the user and issue comes back, newest first.
    final String _sql = "SELECT * FROM articlereadrecordentity WHERE uid = ? AND issue_id = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholder 1 takes uid and placeholder 2 takes issue_Id, matching their order in the WHERE
    // clause.
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (issue_Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, issue_Id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<ArticleReadRecordEntity> _result = new ArrayList<ArticleReadRecordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ArticleReadRecordEntity _item;
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpIssue_id;
        if (_cursor.isNull(_cursorIndexOfIssueId)) {
          _tmpIssue_id = null;
        } else {
          _tmpIssue_id = _cursor.getString(_cursorIndexOfIssueId);
        }
        final String _tmpArticle_id;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticle_id = null;
        } else {
          _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // The same row mapping as getAllRecord.
        _item = new ArticleReadRecordEntity(_tmpUid,_tmpIssue_id,_tmpArticle_id,_tmpType,_tmpIndex,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps straight to String or a primitive, so Room needs no type
   * converter for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
