/*
 * Defines the videos table for SQLDelight: its schema, column names, a row interface, and helpers
 * to read and write rows. Factory.select_all_videos supplies the query, and the Mapper from
 * select_all_videosMapper turns each row into T through the Factory's Creator. Writes use the
 * compiled Insert_or_replace_video, a Marshal's ContentValues, or the deprecated text-built
 * insert. The Factory's timeAdapter converts between a Calendar and the long in the time column,
 * and Factory.marshal hands it to Marshal.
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

public interface VideoModel {
    public static final String TABLE_NAME = "videos";

    public static final String _ID = "_id";
    public static final String URL = "url";
    public static final String THUMBURL = "thumbUrl";
    public static final String TIME = "time";
    public static final String CAPTION = "caption";

    /**
     * Mapper depends on this column order: _id 0, url 1, thumbUrl 2, time 3, caption 4. A change
     * here needs a matching change in Mapper.map.
     */
    public static final String CREATE_TABLE = "CREATE TABLE videos (\r\n" +
            "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n" +
            "    url TEXT NOT NULL,\r\n" +
            "    thumbUrl TEXT NOT NULL,\r\n" +
            "    time INTEGER  NOT NULL,\r\n" +
            "    caption TEXT NOT NULL\r\n" +
            ")";

    public static final String DELETE_ALL_VIDEOS = "DELETE FROM videos";

    public abstract long _id();

    @NonNull
    public abstract String url();

    @NonNull
    public abstract String thumbUrl();

    @NonNull
    public abstract Calendar time();

    @NonNull
    public abstract String caption();

    /**
     * Mapper calls this once per row to build the caller's row type from values in column order.
     */
    public interface Creator<T extends VideoModel> {
        T create(
                long _id,
                @NonNull String url,
                @NonNull String thumbUrl,
                @NonNull Calendar time,
                @NonNull String caption);
    }

    public static final class Mapper<T extends VideoModel> implements RowMapper<T> {
        private final Factory<T> videoModelFactory;

        public Mapper(Factory<T> videoModelFactory) {
            this.videoModelFactory = videoModelFactory;
        }

        /**
         * Reads columns by index from the SELECT * result. The long at index 3 goes through the
         * factory's timeAdapter to become a Calendar before create is called.
         */
        @Override
        public T map(@NonNull Cursor cursor) {
            return videoModelFactory.creator.create(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    videoModelFactory.timeAdapter.decode(cursor.getLong(3)),
                    cursor.getString(4)
            );
        }
    }

    public static final class Marshal {
        protected final ContentValues contentValues = new ContentValues();

        private final ColumnAdapter<Calendar, Long> timeAdapter;

        /**
         * With a non-null copy, all five columns including _id are put from it; with null nothing
         * is put until the setters are called.
         */
        Marshal(@Nullable VideoModel copy, ColumnAdapter<Calendar, Long> timeAdapter) {
            this.timeAdapter = timeAdapter;
            if (copy != null) {
                this._id(copy._id());
                this.url(copy.url());
                this.thumbUrl(copy.thumbUrl());
                this.time(copy.time());
                this.caption(copy.caption());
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

        /**
         * Unlike the other setters, this stores a converted value, the long from
         * timeAdapter.encode.
         */
        public final Marshal time(@NonNull Calendar time) {
            contentValues.put(TIME, timeAdapter.encode(time));
            return this;
        }

        public final Marshal caption(String caption) {
            contentValues.put(CAPTION, caption);
            return this;
        }
    }

    public static final class Insert_or_replace_video extends SqlDelightCompiledStatement.Insert {
        private final VideoModel.Factory<? extends VideoModel> videoModelFactory;

        public Insert_or_replace_video(SQLiteDatabase database, VideoModel.Factory<? extends VideoModel> videoModelFactory) {
            // The column list omits _id, so SQLite fills it by AUTOINCREMENT. The four
            // placeholders are bound by position in bind.
            super(TABLE_NAME, database.compileStatement("INSERT OR REPLACE INTO videos ( url , thumbUrl, time , caption ) VALUES (?,?,?,?)"));
            this.videoModelFactory = videoModelFactory;
        }

        /**
         * Binds url at 1, thumbUrl at 2, the long from the factory's timeAdapter at 3, and caption
         * at 4.
         */
        public void bind(@NonNull String url, @NonNull String thumbUrl, @NonNull Calendar time, @NonNull String caption) {
            program.bindString(1, url);
            program.bindString(2, thumbUrl);
            program.bindLong(3, videoModelFactory.timeAdapter.encode(time));
            program.bindString(4, caption);
        }
    }

    public static final class Delete_all_videos extends SqlDelightCompiledStatement.Delete {
        public Delete_all_videos(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("DELETE FROM videos"));
        }
    }

    public static final class Factory<T extends VideoModel> {
        public final Creator<T> creator;

        /**
         * Converts Calendar to and from the stored long; used by Mapper, Marshal and both insert
         * paths.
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
        public Marshal marshal(VideoModel copy) {
            return new Marshal(copy, timeAdapter);
        }

        /**
         * Selects every column so rows fit Mapper's positional reads. The set names videos as the
         * only table the query reads.
         */
        public SqlDelightStatement select_all_videos() {
            return new SqlDelightStatement(
              "SELECT *\r\n"
                + "FROM videos",
              new String[0],
              Collections.<String>singleton("videos")
            );
        }

        /**
         * Builds the insert as text. Only url, thumbUrl and caption get numbered placeholders and
         * go into args, while time is written into the SQL as the encoded long. The VALUES part
         * reads (?1,?2,<encoded time>,?3).
         */
        @Deprecated
        public SqlDelightStatement insert_or_replace_video(@NonNull String url, @NonNull String thumbUrl, @NonNull Calendar time, @NonNull String caption) {
            List<String> args = new ArrayList<String>();
            int index = 1;
            StringBuilder query = new StringBuilder();
            query.append("INSERT OR REPLACE INTO videos ( url , thumbUrl, time , caption ) VALUES (");
            query.append('?').append(index++);
            args.add(url);
            query.append(",");
            query.append('?').append(index++);
            args.add(thumbUrl);
            query.append(",");
            // No placeholder and no increment here, so caption becomes ?3 rather than ?4.
            query.append(timeAdapter.encode(time));
            query.append(",");
            query.append('?').append(index++);
            args.add(caption);
            query.append(")");
            return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]), Collections.<String>singleton("videos"));
        }

        /**
         * Returns a new Mapper bound to this factory, for rows from select_all_videos.
         */
        public Mapper<T> select_all_videosMapper() {
            return new Mapper<T>(this);
        }
    }
}
