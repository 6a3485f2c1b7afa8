/*
 * Defines the pictures table for SQLDelight: its schema, column names, a row interface, and
 * helpers to read and write rows. Rows are read with Factory.select_all_pictures and turned into T
 * by the Mapper from select_all_picturesMapper, which calls the Factory's Creator. Rows are
 * written through the compiled Insert_or_replace_picture, a Marshal's ContentValues, or the
 * deprecated string-built insert. The Factory's timeAdapter maps a Calendar to the long kept in
 * the time column and back, and Factory.marshal passes it on to Marshal.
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

public interface PictureModel {
    public static final String TABLE_NAME = "pictures";

    public static final String _ID = "_id";
    public static final String THUMBURL = "thumbUrl";
    public static final String MAINURL = "mainUrl";
    public static final String TIME = "time";
    public static final String CAPTION = "caption";

    /**
     * Mapper reads by position in this order: _id 0, thumbUrl 1, mainUrl 2, time 3, caption 4. The
     * column order must stay in step with Mapper.map.
     */
    public static final String CREATE_TABLE = "CREATE TABLE pictures (\r\n" +
            "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\r\n" +
            "    thumbUrl TEXT NOT NULL,\r\n" +
            "    mainUrl TEXT NOT NULL,\r\n" +
            "    time INTEGER  NOT NULL,\r\n" +
            "    caption TEXT NOT NULL\r\n" +
            ")";

    public static final String DELETE_ALL_PICTURES = "DELETE FROM pictures";

    public abstract long _id();

    @NonNull
    public abstract String thumbUrl();

    @NonNull
    public abstract String mainUrl();

    @NonNull
    public abstract Calendar time();

    @NonNull
    public abstract String caption();

    /**
     * Called by Mapper once per row to build the caller's row type from the decoded values.
     */
    public interface Creator<T extends PictureModel> {
        T create(long _id, @NonNull String thumbUrl,
                        @NonNull String mainUrl, @NonNull Calendar time,
                        @NonNull String caption);
    }

    public static final class Mapper<T extends PictureModel> implements RowMapper<T> {
        private final Factory<T> pictureModelFactory;

        public Mapper(Factory<T> pictureModelFactory) {
            this.pictureModelFactory = pictureModelFactory;
        }

        /**
         * Relies on SELECT * returning the columns in CREATE_TABLE order. The long at index 3 is
         * decoded into a Calendar before create runs.
         */
        @Override
        public T map(@NonNull Cursor cursor) {
            return pictureModelFactory.creator.create(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    pictureModelFactory.timeAdapter.decode(cursor.getLong(3)),
                    cursor.getString(4)
            );
        }
    }

    public static final class Marshal {
        protected final ContentValues contentValues = new ContentValues();

        private final ColumnAdapter<Calendar, Long> timeAdapter;

        /**
         * A non-null copy puts all five columns, _id included. With null the ContentValues starts
         * empty.
         */
        Marshal(@Nullable PictureModel copy, ColumnAdapter<Calendar, Long> timeAdapter) {
            this.timeAdapter = timeAdapter;
            if (copy != null) {
                this._id(copy._id());
                this.thumbUrl(copy.thumbUrl());
                this.mainUrl(copy.mainUrl());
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

        public final Marshal thumbUrl(String thumbUrl) {
            contentValues.put(THUMBURL, thumbUrl);
            return this;
        }

        public final Marshal mainUrl(String mainUrl) {
            contentValues.put(MAINURL, mainUrl);
            return this;
        }

        /**
         * Only this setter converts its value: it stores the long that timeAdapter.encode returns.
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

    public static final class Insert_or_replace_picture extends SqlDelightCompiledStatement.Insert {
        private final PictureModel.Factory<? extends PictureModel> pictureModelFactory;

        public Insert_or_replace_picture(SQLiteDatabase database, PictureModel.Factory<? extends PictureModel> pictureModelFactory) {
            // _id is not in the column list, so SQLite assigns it through AUTOINCREMENT. bind
            // fills the four placeholders in list order.
            super(TABLE_NAME, database.compileStatement("INSERT OR REPLACE INTO pictures ( thumbUrl , mainUrl, time , caption ) VALUES (?,?,?,?)"));
            this.pictureModelFactory = pictureModelFactory;
        }

        /**
         * Binds thumbUrl at 1, mainUrl at 2, the long from the factory's timeAdapter at 3, and
         * caption at 4.
         */
        public void bind(@NonNull String thumbUrl, @NonNull String mainUrl, @NonNull Calendar time, @NonNull String caption) {
            program.bindString(1, thumbUrl);
            program.bindString(2, mainUrl);
            program.bindLong(3, pictureModelFactory.timeAdapter.encode(time));
            program.bindString(4, caption);
        }
    }

    public static final class Delete_all_pictures extends SqlDelightCompiledStatement.Delete {
        public Delete_all_pictures(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("DELETE FROM pictures"));
        }
    }

    public static final class Factory<T extends PictureModel> {
        public final Creator<T> creator;

        /**
         * Calendar-to-long converter shared by Mapper, Marshal and both insert paths.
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
        public Marshal marshal(PictureModel copy) {
            return new Marshal(copy, timeAdapter);
        }

        /**
         * Uses SELECT * so the rows match Mapper's positional reads. The set records pictures as
         * the one table read.
         */
        public SqlDelightStatement select_all_pictures() {
            return new SqlDelightStatement(
              "SELECT *\r\n"
                + "FROM pictures",
              new String[0],
              Collections.<String>singleton("pictures")
            );
        }

        /**
         * Text form of the insert. Only the three strings get numbered placeholders and go into
         * args; time is written into the SQL as the encoded long. The VALUES part therefore reads
         * (?1,?2,<encoded time>,?3), with args thumbUrl, mainUrl, caption.
         */
        @Deprecated
        public SqlDelightStatement insert_or_replace_picture(@NonNull String thumbUrl, @NonNull String mainUrl, @NonNull Calendar time, @NonNull String caption) {
            List<String> args = new ArrayList<String>();
            int index = 1;
            StringBuilder query = new StringBuilder();
            query.append("INSERT OR REPLACE INTO pictures ( thumbUrl , mainUrl, time , caption ) VALUES (");
            query.append('?').append(index++);
            args.add(thumbUrl);
            query.append(",");
            query.append('?').append(index++);
            args.add(mainUrl);
            query.append(",");
            // index is not advanced for time, so caption ends up as ?3.
            query.append(timeAdapter.encode(time));
            query.append(",");
            query.append('?').append(index++);
            args.add(caption);
            query.append(")");
            return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]), Collections.<String>singleton("pictures"));
        }

        /**
         * Returns a new Mapper tied to this factory, for rows from select_all_pictures.
         */
        public Mapper<T> select_all_picturesMapper() {
            return new Mapper<T>(this);
        }
    }
}
