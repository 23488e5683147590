package com.lanvetec.lr1975.db.audio

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Both entities share one database file, at version 2 since both tables are keyed by uid and
 * track_id; a file of an older version is rebuilt empty (destructive migration), as the article
 * records' database does, so any schema change to either table needs a version bump.
 */
@Database(entities = [AudioPlayRecord::class, AudioTextReadRecord::class], version = 2, exportSchema = false)
abstract class AudioPlayRecordDatabase : RoomDatabase() {
    abstract fun audioPlayRecordDao(): AudioPlayRecordDao
    abstract fun audioTextReadRecordDao(): AudioTextReadDao

    companion object {
        private var INSTANCE: AudioPlayRecordDatabase? = null

        @Synchronized
        fun getInstance(context: Context): AudioPlayRecordDatabase {
            // The check runs inside the @Synchronized method, so only one thread builds the
            // instance and the inner lock adds nothing further.
            if (INSTANCE == null) {
                synchronized(AudioPlayRecordDatabase::class) {
                    // Main-thread queries are allowed, so the plain DAO calls below can run on any
                    // thread without Room throwing.
                    INSTANCE = Room.databaseBuilder(context, AudioPlayRecordDatabase::class.java, "AudioPlayRecordDatabase")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return INSTANCE!!
        }

        /**
         * This clears the reference without closing the database, so the next getInstance builds a
         * new one.
         */
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
