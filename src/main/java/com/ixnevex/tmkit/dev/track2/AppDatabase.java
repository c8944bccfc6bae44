/*
 * Room database exposing the DAOs for action_table and auto_action_table.
 */
package com.ixnevex.tmkit.dev.track2;

import androidx.room.RoomDatabase;

abstract class AppDatabase extends RoomDatabase {
    abstract ActionDao getActionDao();
    abstract AutoActionDao getAutoActionDao();
}
