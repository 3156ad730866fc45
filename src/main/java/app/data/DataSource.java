/*
 * Combines local book storage, settings and BookDao into one type.
 */
package app.data;

import app.data.book.BookLocalDataSource;

import app.settings.SettingsStore;

import api.BookDao;

public interface DataSource extends
        BookLocalDataSource,
        SettingsStore,
        BookDao {
}
