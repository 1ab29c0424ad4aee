/*
 * Room DAO over the templates table: read every row as a ResModel, insert one model, or delete one
 * model.
 */
package app.template;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import me.ele.android.oblevel.res.model.ResModel;

@Dao
public interface TemplateDao {
    @Query("SELECT * FROM templates")
    List<ResModel> getAllTemplates();

    @Insert
    void insertTemplate(ResModel template);

    @Delete
    void deleteTemplate(ResModel template);
}
