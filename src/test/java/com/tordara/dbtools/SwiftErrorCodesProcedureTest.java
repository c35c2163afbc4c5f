/*
 * Checks the two SWIFT error code lists through their add, view and delete procedures. It also
 * checks the New path of the frame's dialog, driven by reflection on the event thread. Setup
 * connects and prepares one parameter row with a fixed field number and a code unique per test
 * instance. Both tests use that row for every call and change only the description. The count
 * helper counts only rows with this code, so codes from other runs do not affect the results.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.forms.SwiftErrorCodesFrame;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SWIFT error codes (SwiftErrorCodesFrame) on the database stand-in: the credit union's list
 * (ardz_) is apart from the broker's (aron_); saving a listed code again changes its description,
 * deleting it takes it off.
 */
public class SwiftErrorCodesProcedureTest {

    /**
     * Parameter list shared by the ardz_ and aron_ add procedures; each call puts its procedure
     * name in front of it.
     */
    private static final String ADD = "@seskey=:seskey,@PEN_swe_err_field=:PEN_swe_err_field,@error_code=:error_code,@popis=:popis";
    /**
     * E followed by the unique id; the count helper matches rows on this exact value.
     */
    private final String code = "E" + uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("PEN_swe_err_field", "error_code", "popis");
        params.setInt("PEN_swe_err_field", 3);
        params.setString("error_code", code);
    }

    @After
    public void close() {
        dataModule.close();
    }

    @Test
    public void creditUnionCodeIsChangedInPlaceAndDeleted() {
        params.setString("popis", "first");
        run(dataModule, "fioowner.ardz_swift_error_codes_add " + ADD, params);
        // A second save of the same field and code, with only the description changed.
        params.setString("popis", "second");
        run(dataModule, "fioowner.ardz_swift_error_codes_add " + ADD, params);

        // One row of this code must carry the second description.
        assertEquals(1, count(run(dataModule, "fioowner.ardz_swift_error_codes_view @seskey=:seskey", params), "second"));
        // A null description counts any row of this code, so the broker's list must hold none of
        // it.
        assertEquals(0, count(run(dataModule, "fioowner.aron_swift_error_codes_view @seskey=:seskey", params), null));

        run(dataModule, "fioowner.ardz_swift_error_codes_del @seskey=:seskey,@PEN_swe_err_field=:PEN_swe_err_field,@error_code=:error_code", params);
        // After the delete, no row of this code is left in the credit union's list.
        assertEquals(0, count(run(dataModule, "fioowner.ardz_swift_error_codes_view @seskey=:seskey", params), null));
    }

    @Test
    public void newCodeAfterEditingOneLeavesThatOneAlone() throws Exception {
        params.setString("popis", "first");
        run(dataModule, "fioowner.aron_swift_error_codes_add " + ADD, params);
        // A second connection, opened before the dialog and closed in the finally block.
        FDataModuleImpl aron = StandInAron.connect();
        try (DialogAnswers answers = new DialogAnswers(null)) {
            EventQueue.invokeAndWait(() -> {
                try {
                    Class<?> type = Class.forName(SwiftErrorCodesFrame.class.getName() + "$NewDialog");
                    Constructor<?> make = type.getDeclaredConstructor(SwiftErrorCodesFrame.class);
                    make.setAccessible(true);
                    Object dialog = make.newInstance(SwiftErrorCodesFrame.getInstance());
                    // setData is looked up by its ReadWriteRow parameter. Passing the test's row
                    // hands the dialog this code.
                    Method setData = type.getDeclaredMethod("setData", ReadWriteRow.class);
                    setData.setAccessible(true);
                    // the code opened for a change, then the New button
                    setData.invoke(dialog, params);
                    // The cast makes null a single argument of invoke rather than a null argument
                    // array.
                    setData.invoke(dialog, (Object) null);
                    // Only the description is typed into the dialog before it is stored.
                    Field popis = type.getDeclaredField("popisField");
                    popis.setAccessible(true);
                    ((FdbTextArea) popis.get(dialog)).setText("other");
                    Method store = type.getDeclaredMethod("store");
                    store.setAccessible(true);
                    store.invoke(dialog);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            // The code saved before must still have exactly one row, with its first description.
            assertEquals(1, count(run(dataModule, "fioowner.aron_swift_error_codes_view @seskey=:seskey", params), "first"));
        } finally {
            // Removes this code from the broker's list whatever the outcome.
            run(dataModule, "fioowner.aron_swift_error_codes_del @seskey=:seskey,@PEN_swe_err_field=:PEN_swe_err_field,@error_code=:error_code", params);
            aron.close();
        }
    }

    /** Rows of this test's code, with the description given if not null. */
    private int count(FioProcedureImpl view, String popis) {
        int n = 0;
        // goToRow moves the view's cursor, so after a scan of a non-empty view the cursor is left
        // on the last row.
        for (int i = 0; i < view.rowCount(); i++) {
            view.goToRow(i);
            // The code must match exactly, and a null popis accepts any description. For example,
            // with popis "second" a row of this code with "first" is not counted.
            if (code.equals(view.getString("error_code")) && (popis == null || popis.equals(view.getString("popis")))) {
                n++;
            }
        }
        return n;
    }
}
