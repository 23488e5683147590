/*
 * Room data-access code for detailed article reading records, each carrying issue and article ids
 * and names, display mode, page index and timing values. The constructor creates two adapters on
 * the shared database. One upserts all ten columns, and one deletes by uid, issue_id, article_id
 * and start_time together. insert and delete run their adapter in a write transaction. The two
 * queries bind arguments into a pooled RoomSQLiteQuery, copy cursor rows into new
 * ArticleReadRecordDetailEntity objects, and free both in finally.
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
public final class ArticleReadRecordDetailDao_Impl implements ArticleReadRecordDetailDao {
  /**
   * Single database handle shared by both adapters and both queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ArticleReadRecordDetailEntity> __insertionAdapterOfArticleReadRecordDetailEntity;

  private final EntityDeletionOrUpdateAdapter<ArticleReadRecordDetailEntity> __deletionAdapterOfArticleReadRecordDetailEntity;

  public ArticleReadRecordDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE overwrites an existing row that clashes on a key or unique constraint instead of
    // failing the insert. The ten placeholders map in order to the ten listed columns.
    this.__insertionAdapterOfArticleReadRecordDetailEntity = new EntityInsertionAdapter<ArticleReadRecordDetailEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ArticleReadRecordDetailEntity` (`uid`,`issue_id`,`issue_name`,`article_id`,`article_name`,`display_mode`,`page_index`,`start_time`,`end_time`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleReadRecordDetailEntity value) {
        // Positions 1 to 6 are the text columns, and each is written as NULL when its getter
        // returns null.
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
        if (value.getIssue_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIssue_name());
        }
        if (value.getArticle_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArticle_id());
        }
        if (value.getArticle_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArticle_name());
        }
        if (value.getDisplay_mode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplay_mode());
        }
        // The entity's index getter feeds the page_index column. Because the column name differs
        // from the getter name, a rename on either side needs this bind and the page_index cursor
        // lookups changed together.
        stmt.bindLong(7, value.getIndex());
        // start_time, end_time and duration are stored exactly as given; nothing here derives
        // duration from the two times or checks their order. For example, start 1000, end 4000 and
        // duration 0 are written unchanged.
        stmt.bindLong(8, value.getStart_time());
        stmt.bindLong(9, value.getEnd_time());
        stmt.bindLong(10, value.getDuration());
      }
    };
    // Delete matches all four columns together, so the caller must pass the exact start_time that
    // was stored; two records differing only in start_time are handled separately.
    this.__deletionAdapterOfArticleReadRecordDetailEntity = new EntityDeletionOrUpdateAdapter<ArticleReadRecordDetailEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ArticleReadRecordDetailEntity` WHERE `uid` = ? AND `issue_id` = ? AND `article_id` = ? AND `start_time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleReadRecordDetailEntity value) {
        // A null uid, issue_id or article_id binds NULL, which no `=` comparison matches, so such
        // an entity deletes nothing.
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
        // start_time is compared as an integer, so a value off by even one matches no row.
        stmt.bindLong(4, value.getStart_time());
      }
    };
  }

  @Override
  public void insert(final ArticleReadRecordDetailEntity articleReadRecordDetailEntity) {
    // The check and beginTransaction run before the try; if beginTransaction throws,
    // endTransaction is not called.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleReadRecordDetailEntity.insert(articleReadRecordDetailEntity);
      // Marks the transaction for commit; this is skipped when insert throws, so endTransaction in
      // finally rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ArticleReadRecordDetailEntity articleReadRecordDetailEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the four-column delete for this entity; zero matching rows is not an error and
      // nothing is returned.
      __deletionAdapterOfArticleReadRecordDetailEntity.handle(articleReadRecordDetailEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ArticleReadRecordDetailEntity> getAllRecord() {
    // This query has no ORDER BY, so SQLite guarantees no row order; a caller that needs order
    // must sort the list itself.
    final String _sql = "SELECT * FROM articlereadrecorddetailentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All ten column positions are looked up once; any missing column throws before a single row
      // is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
      final int _cursorIndexOfIssueName = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_name");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "article_name");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "display_mode");
      // The value read from page_index is later passed as the entity's index, mirroring the insert
      // bind at position 7.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "page_index");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      // Presized from getCount; no rows gives an empty list.
      final List<ArticleReadRecordDetailEntity> _result = new ArrayList<ArticleReadRecordDetailEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ArticleReadRecordDetailEntity _item;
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
        final String _tmpIssue_name;
        if (_cursor.isNull(_cursorIndexOfIssueName)) {
          _tmpIssue_name = null;
        } else {
          _tmpIssue_name = _cursor.getString(_cursorIndexOfIssueName);
        }
        final String _tmpArticle_id;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticle_id = null;
        } else {
          _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticle_name;
        if (_cursor.isNull(_cursorIndexOfArticleName)) {
          _tmpArticle_name = null;
        } else {
          _tmpArticle_name = _cursor.getString(_cursorIndexOfArticleName);
        }
        final String _tmpDisplay_mode;
        if (_cursor.isNull(_cursorIndexOfDisplayMode)) {
          _tmpDisplay_mode = null;
        } else {
          _tmpDisplay_mode = _cursor.getString(_cursorIndexOfDisplayMode);
        }
        final int _tmpIndex;
        // The numeric columns are read without null checks, unlike the text columns above.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final long _tmpStart_time;
        _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEnd_time;
        _tmpEnd_time = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        // Argument order must match the entity constructor: uid, issue_id, issue_name, article_id,
        // article_name, display_mode, page index, start time, end time, duration.
        _item = new ArticleReadRecordDetailEntity(_tmpUid,_tmpIssue_id,_tmpIssue_name,_tmpArticle_id,_tmpArticle_name,_tmpDisplay_mode,_tmpIndex,_tmpStart_time,_tmpEnd_time,_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not mapping throws, so the cursor is closed and the query goes back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArticleReadRecordDetailEntity> getArticleRecordWithIssueId(final String uid,
      final String issue_Id) {
    // uid and issue_Id are compared for exact equality; a null argument matches no row. Every
    // session for the pair is returned, sorted by page_index.
    final String _sql = "SELECT * FROM articlereadrecorddetailentity WHERE uid = ? AND issue_id = ? ORDER BY page_index";
    // Example: rows with page_index 3, 0, 1 come back as 0, 1, 3; records on the same page have no
    // guaranteed order between them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholder 1 takes uid and placeholder 2 takes issue_Id; swapping these binds would compare
    // each value against the wrong column.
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
      final int _cursorIndexOfIssueName = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_name");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "article_name");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "display_mode");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "page_index");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final List<ArticleReadRecordDetailEntity> _result = new ArrayList<ArticleReadRecordDetailEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ArticleReadRecordDetailEntity _item;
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
        final String _tmpIssue_name;
        if (_cursor.isNull(_cursorIndexOfIssueName)) {
          _tmpIssue_name = null;
        } else {
          _tmpIssue_name = _cursor.getString(_cursorIndexOfIssueName);
        }
        final String _tmpArticle_id;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticle_id = null;
        } else {
          _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticle_name;
        if (_cursor.isNull(_cursorIndexOfArticleName)) {
          _tmpArticle_name = null;
        } else {
          _tmpArticle_name = _cursor.getString(_cursorIndexOfArticleName);
        }
        final String _tmpDisplay_mode;
        if (_cursor.isNull(_cursorIndexOfDisplayMode)) {
          _tmpDisplay_mode = null;
        } else {
          _tmpDisplay_mode = _cursor.getString(_cursorIndexOfDisplayMode);
        }
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final long _tmpStart_time;
        _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEnd_time;
        _tmpEnd_time = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item = new ArticleReadRecordDetailEntity(_tmpUid,_tmpIssue_id,_tmpIssue_name,_tmpArticle_id,_tmpArticle_name,_tmpDisplay_mode,_tmpIndex,_tmpStart_time,_tmpEnd_time,_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps straight to String or a primitive, so no type converters are
   * required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
