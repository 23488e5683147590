/*
 * A Room database holding both reading-record tables. It is built lazily as one process-wide
 * instance stored in INSTANCE.
 */
package com.lanvetec.lr1975.db.article

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ArticleReadRecordEntity::class, ArticleReadRecordDetailEntity::class], version = 1)
abstract class ArticleRecordDatabase : RoomDatabase() {
    abstract fun articleReadRecordDao(): ArticleReadRecordDao
    abstract fun articleReadRecordDetailDao(): ArticleReadRecordDetailDao
    companion object {
        private var INSTANCE: ArticleRecordDatabase? = null
        @Synchronized
        fun getInstance(context: Context): ArticleRecordDatabase {
            if (INSTANCE == null) {
                synchronized(ArticleRecordDatabase::class) {
                    // When the schema version changes, the tables are dropped and recreated
                    // instead of migrated. Queries may also run on the main thread.
                    INSTANCE = Room.databaseBuilder(context,
                        ArticleRecordDatabase::class.java,
                        "ArticleRecordDatabase")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return INSTANCE!!
        }

        /**
         * This clears only the cached reference, without closing the database, so the next
         * getInstance call builds a new one.
         */
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
