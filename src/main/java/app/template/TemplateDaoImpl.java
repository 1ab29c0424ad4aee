/*
 * Implements TemplateDao against a RoomDatabase by building the statements Room runs: the
 * constructor creates adapters that supply SQL and bind a ResModel's fields to numbered
 * placeholders, and the DAO methods run those adapters inside a transaction or map a cursor back
 * into ResModel objects. Every DAO method and adapter callback first offers itself to its class's
 * static hot-patch hook under a string id and, if the hook supports that id, returns the hook's
 * result instead of running its body. All work goes through the single database passed to the
 * constructor.
 */
package app.template;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import me.ele.android.oblevel.res.model.ResModel;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TemplateDaoImpl implements TemplateDao {
  // Hot-patch hook: when set and it supports a method's id, that call is handed to it.
  private static transient ISurgeon $surgeonFlag;

  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfResModel;

  private final EntityDeletionOrUpdateAdapter
      __deletionAdapterOfResModel;

  private final EntityDeletionOrUpdateAdapter
      __updateAdapterOfResModel;

  /**
   * Empties the whole table; as a SharedSQLiteStatement it can be compiled once and reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public TemplateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous adapter has its own static hook, separate from the outer class's, so ids "1"
    // and "2" here do not clash with the DAO methods' ids.
    this.__insertionAdapterOfResModel = new EntityInsertionAdapter<ResModel>(__db) {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public String createQuery() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // OR REPLACE means inserting a model whose id matches an existing row overwrites that row
        // instead of failing; the placeholder order here must match the bind indexes below.
        return "INSERT OR REPLACE INTO `Templates`(`id`,`uniqueId`,`type`,`name`,`version`,`fileMd5`,`filePath`,`exeType`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResModel value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
          surgeon.surgeon$dispatch("2", new Object[]{this, stmt, value});
          return;
        }
        // Nullable fields bind SQL NULL instead of a value; for example a model with id null and
        // name "a" binds NULL at 1 and "a" at 4.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.uniqueId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uniqueId);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        // version is bound without a null check, as a long at index 5.
        stmt.bindLong(5, value.version);
        if (value.fileMd5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fileMd5);
        }
        if (value.filePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.filePath);
        }
        if (value.exeType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.exeType);
        }
      }
    };
    this.__deletionAdapterOfResModel = new EntityDeletionOrUpdateAdapter<ResModel>(__db) {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public String createQuery() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Rows are matched on id alone; with a null id the placeholder is NULL, and `id = NULL` is
        // never true in SQL, so nothing is deleted.
        return "DELETE FROM `Templates` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResModel value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
          surgeon.surgeon$dispatch("2", new Object[]{this, stmt, value});
          return;
        }
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfResModel = new EntityDeletionOrUpdateAdapter<ResModel>(__db) {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public String createQuery() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // OR ABORT stops the statement on a constraint failure; nine placeholders, eight for SET
        // and the ninth for the WHERE id.
        return "UPDATE OR ABORT `Templates` SET `id` = ?,`uniqueId` = ?,`type` = ?,`name` = ?,`version` = ?,`fileMd5` = ?,`filePath` = ?,`exeType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResModel value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
          surgeon.surgeon$dispatch("2", new Object[]{this, stmt, value});
          return;
        }
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.uniqueId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uniqueId);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        stmt.bindLong(5, value.version);
        if (value.fileMd5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fileMd5);
        }
        if (value.filePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.filePath);
        }
        if (value.exeType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.exeType);
        }
        // The ninth placeholder repeats the id to pick the row being updated, so the update keys
        // on the same id it writes.
        if (value.id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.id);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public String createQuery() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // The lowercase name reaches the same table as the backquoted `Templates` above, because
        // SQLite compares table names without regard to case.
        final String _query = "DELETE FROM templates";
        return _query;
      }
    };
  }

  @Override
  public void insertTemplate(ResModel template) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, template});
      return;
    }
    // Insert runs in its own transaction: setTransactionSuccessful is reached only if insert
    // returns normally, and endTransaction in finally then commits, or rolls back when an
    // exception skipped the mark.
    __db.beginTransaction();
    try {
      __insertionAdapterOfResModel.insert(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTemplate(ResModel template) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, template});
      return;
    }
    __db.beginTransaction();
    try {
      // handle binds the model's id into the DELETE and runs it, with the same transaction pattern
      // as insertTemplate.
      __deletionAdapterOfResModel.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ResModel> getAllTemplates() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (List<ResModel>) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    final String _sql = "SELECT * FROM templates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks a column, so a schema mismatch fails loudly instead of reading wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfFileMd5 = _cursor.getColumnIndexOrThrow("fileMd5");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfExeType = _cursor.getColumnIndexOrThrow("exeType");
      // Pre-sized to the row count; an empty table yields an empty list, not null.
      final List<ResModel> _result = new ArrayList<ResModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResModel _item;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        // type, name and version go through the constructor; the remaining fields are assigned
        // after it.
        _item = new ResModel(_tmpType,_tmpName,_tmpVersion);
        // isNull is checked first so a NULL id stays null instead of becoming whatever getInt
        // returns for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.uniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.fileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.exeType = _cursor.getString(_cursorIndexOfExeType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query handed back to Room's pool even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
