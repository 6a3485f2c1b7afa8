/*
 * Describes the news table for SQLDelight: its schema and column names, a typed row interface, and
 * helpers to read and write rows. Reads use Factory.select_all_news for the SQL and the Mapper
 * from select_all_newsMapper, which builds each T through the Factory's Creator. Writes go through
 * the compiled Insert_or_replace_news with bind, a Marshal that fills ContentValues, or the
 * deprecated text-built insert. The Factory's timeAdapter converts between a Calendar and the long
 * stored in the time column, and Factory.marshal passes it on to Marshal.
 */
package org.pelvefen.cozaandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.ColumnAdapter;
import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightCompiledStatement;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public interface NewsModel {
    public static final String TABLE_NAME = "news";

    public static final String _ID = "_id";
    public static final String URL = "url";
    public static final String THUMBURL = "thumbUrl";
    public static final String GUID = "guid";
    public static final String TIME = "time";
    public static final String TITLE = "title";
    public static final String EXCERPT = "excerpt";
    public static final String CONTENT = "content";

    /**
     * Mapper reads by position in this column order: _id 0, url 1, thumbUrl 2, guid 3, time 4,
     * title 5, excerpt 6, content 7. Reordering the columns here means changing Mapper.map as
     * well. time holds the long produced by the Calendar adapter.
     */
    public static final String CREATE_TABLE = "CREATE TABLE news (\r\n" +
            "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n" +
            "    url TEXT NOT NULL,\r\n" +
            "    thumbUrl TEXT NOT NULL,\r\n" +
            "    guid TEXT NOT NULL,\r\n" +
            "    time INTEGER  NOT NULL,\r\n" +
            "    title TEXT NOT NULL,\r\n" +
            "    excerpt TEXT NOT NULL,\r\n" +
            "    content TEXT NOT NULL\r\n" +
            ")";

    public static final String DELETE_ALL_NEWS = "DELETE FROM news";

    /**
     * Row id assigned by SQLite's AUTOINCREMENT; neither insert path supplies it.
     */
    public abstract long _id();

    @NonNull
    public abstract String url();

    @NonNull
    public abstract String thumbUrl();

    @NonNull
    public abstract String guid();

    @NonNull
    public abstract Calendar time();

    @NonNull
    public abstract String title();

    @NonNull
    public abstract String excerpt();

    @NonNull
    public abstract String content();

    /**
     * Builds the caller's concrete row type; Mapper calls it once per cursor row, with the values
     * in column order.
     */
    public interface Creator<T extends NewsModel> {
        T create(long _id, @NonNull String url, @NonNull String thumbUrl, @NonNull String guid, @NonNull Calendar time,
                        @NonNull String title, @NonNull String excerpt, @NonNull String content);
    }

    public static final class Mapper<T extends NewsModel> implements RowMapper<T> {
        private final Factory<T> newsModelFactory;

        public Mapper(Factory<T> newsModelFactory) {
            this.newsModelFactory = newsModelFactory;
        }

        /**
         * Reads by position, so it depends on the cursor's columns being in CREATE_TABLE order,
         * which the SELECT * in select_all_news returns. time is read as a long and decoded by the
         * factory's timeAdapter before create is called.
         */
        @Override
        public T map(@NonNull Cursor cursor) {
            return newsModelFactory.creator.create(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    newsModelFactory.timeAdapter.decode(cursor.getLong(4)),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7)
            );
        }
    }

    public static final class Marshal {
        /**
         * Collects column-to-value pairs. asContentValues hands out this same instance, so setter
         * calls made afterwards still change it.
         */
        protected final ContentValues contentValues = new ContentValues();

        private final ColumnAdapter<Calendar, Long> timeAdapter;

        /**
         * With a non-null copy, all eight columns, _id included, are put from it. With null the
         * values start empty and only later setter calls fill them.
         */
        Marshal(@Nullable NewsModel copy, ColumnAdapter<Calendar, Long> timeAdapter) {
            this.timeAdapter = timeAdapter;
            if (copy != null) {
                this._id(copy._id());
                this.url(copy.url());
                this.thumbUrl(copy.thumbUrl());
                this.guid(copy.guid());
                this.time(copy.time());
                this.title(copy.title());
                this.excerpt(copy.excerpt());
                this.content(copy.content());
            }
        }

        public ContentValues asContentValues() {
            return contentValues;
        }

        public final Marshal _id(long _id) {
            contentValues.put(_ID, _id);
            return this;
        }

        public final Marshal url(String url) {
            contentValues.put(URL, url);
            return this;
        }

        public final Marshal thumbUrl(String thumbUrl) {
            contentValues.put(THUMBURL, thumbUrl);
            return this;
        }

        public final Marshal guid(String guid) {
            contentValues.put(GUID, guid);
            return this;
        }

        /**
         * The only setter that converts its argument: it stores the long that timeAdapter.encode
         * returns for the Calendar.
         */
        public final Marshal time(@NonNull Calendar time) {
            contentValues.put(TIME, timeAdapter.encode(time));
            return this;
        }

        public final Marshal title(String title) {
            contentValues.put(TITLE, title);
            return this;
        }

        public final Marshal excerpt(String excerpt) {
            contentValues.put(EXCERPT, excerpt);
            return this;
        }

        public final Marshal content(String content) {
            contentValues.put(CONTENT, content);
            return this;
        }
    }

    public static final class Insert_or_replace_news extends SqlDelightCompiledStatement.Insert {
        private final NewsModel.Factory<? extends NewsModel> newsModelFactory;

        public Insert_or_replace_news(SQLiteDatabase database, NewsModel.Factory<? extends NewsModel> newsModelFactory) {
            // _id is left out of the column list so SQLite assigns it. bind fills the seven
            // placeholders by position, numbered from 1.
            super(TABLE_NAME, database.compileStatement("INSERT OR REPLACE INTO news ( url , thumbUrl,guid, time ,title, excerpt, content ) VALUES (?,?,?,?,?,?,?)"));
            this.newsModelFactory = newsModelFactory;
        }

        /**
         * Binds the seven parameters in column-list order. Strings go to positions 1 to 3 and 5 to
         * 7, and position 4 gets the long from the factory's timeAdapter.
         */
        public void bind(@NonNull String url, @NonNull String thumbUrl, @NonNull String guid, @NonNull Calendar time, @NonNull String title, @NonNull String excerpt, @NonNull String content) {
            program.bindString(1, url);
            program.bindString(2, thumbUrl);
            program.bindString(3, guid);
            program.bindLong(4, newsModelFactory.timeAdapter.encode(time));
            program.bindString(5, title);
            program.bindString(6, excerpt);
            program.bindString(7, content);
        }
    }

    public static final class Delete_all_news extends SqlDelightCompiledStatement.Delete {
        public Delete_all_news(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("DELETE FROM news"));
        }
    }

    public static final class Factory<T extends NewsModel> {
        public final Creator<T> creator;

        /**
         * Converts between a Calendar and the long in the time column, for Mapper, Marshal and
         * both insert paths.
         */
        public final ColumnAdapter<Calendar, Long> timeAdapter;

        public Factory(Creator<T> creator, ColumnAdapter<Calendar, Long> timeAdapter) {
            this.creator = creator;
            this.timeAdapter = timeAdapter;
        }

        @Deprecated
        public Marshal marshal() {
            return new Marshal(null, timeAdapter);
        }

        @Deprecated
        public Marshal marshal(NewsModel copy) {
            return new Marshal(copy, timeAdapter);
        }

        /**
         * Selects every column, so the rows fit Mapper's positional reads. The singleton set
         * records news as the only table the query reads.
         */
        public SqlDelightStatement select_all_news() {
            return new SqlDelightStatement(
              "SELECT *\r\n"
                + "FROM news",
              new String[0],
              Collections.<String>singleton("news")
            );
        }

        /**
         * Builds the insert as SQL text plus string arguments. Only the six string values get
         * numbered placeholders; time is written straight into the SQL as the encoded long. For
         * example, the VALUES part reads (?1,?2,?3,<encoded time>,?4,?5,?6), and args holds url,
         * thumbUrl, guid, title, excerpt and content in that order.
         */
        @Deprecated
        public SqlDelightStatement insert_or_replace_news(@NonNull String url,@NonNull String thumbUrl,@NonNull String guid,@NonNull Calendar time,@NonNull String title,@NonNull String excerpt,@NonNull String content) {
            List<String> args = new ArrayList<String>();
            int index = 1;
            StringBuilder query = new StringBuilder();
            query.append("INSERT OR REPLACE INTO news ( url , thumbUrl,guid, time ,title, excerpt, content ) VALUES (");
            query.append('?').append(index++);
            args.add(url);
            query.append(",");
            query.append('?').append(index++);
            args.add(thumbUrl);
            query.append(",");
            query.append('?').append(index++);
            args.add(guid);
            query.append(",");
            // There is no placeholder here and index is not incremented, so title takes ?4 rather
            // than ?5.
            query.append(timeAdapter.encode(time));
            query.append(",");
            query.append('?').append(index++);
            args.add(title);
            query.append(",");
            query.append('?').append(index++);
            args.add(excerpt);
            query.append(",");
            query.append('?').append(index++);
            args.add(content);
            query.append(")");
            return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]), Collections.<String>singleton("news"));
        }

        /**
         * Returns a new Mapper bound to this factory, for turning select_all_news rows into T.
         */
        public Mapper<T> select_all_newsMapper() {
            return new Mapper<T>(this);
        }
    }
}
