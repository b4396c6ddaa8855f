/*
 * Tests SqliteRepository on the app's WSDBHelper, using the push mapper, cursor mapper and base
 * specification together as the repository takes them. setUp builds a new helper for every test,
 * so each test starts from empty tables. The first test adds, finds and removes rows through the
 * push beans and PushFindByTimeSpecification. The second test uses hand-made SqlSpecification
 * objects to show that selection arguments are bound to the query's placeholders. Its push_time
 * filters return rows by uuid value, so the mapper must store each bean's uuid in the push_time
 * column.
 */
package com.lorrevo.utils.repository.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrevo.mobile.data.bean.push.BasePushBean;
import com.lorrevo.mobile.db.WSDBHelper;
import com.lorrevo.mobile.repo.push.PushBaseSpecification;
import com.lorrevo.mobile.repo.push.PushCursorMapper;
import com.lorrevo.mobile.repo.push.PushFindByTimeSpecification;
import com.lorrevo.mobile.repo.push.PushMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteRepositoryTest {

    private SqliteRepository<BasePushBean> repository;

    @Before
    public void setUp() {
        // The app's database (in memory) with the push classes, as the push receiver joins them.
        WSDBHelper helper = new WSDBHelper(RuntimeEnvironment.getApplication(), null, null, 2);
        repository = new SqliteRepository<>(helper, new PushMapper(), new PushCursorMapper(),
                new PushBaseSpecification());
    }

    private static BasePushBean push(String uuid, String content) {
        BasePushBean bean = new BasePushBean();
        bean.setUuid(uuid);
        bean.setContent(content);
        return bean;
    }

    /**
     * Returns the SQL and the arguments unchanged; called with no arguments, the varargs give an
     * empty array, as in the select-all query below.
     */
    private static SqlSpecification spec(final String sql, final String... args) {
        return new SqlSpecification() {
            @Override
            public String toSqlQuery() {
                return sql;
            }

            @Override
            public String[] getSelectionArgs() {
                return args;
            }
        };
    }

    @Test
    public void pushIsStoredFoundByItsUuidAndRemoved() {
        repository.add(push("1001", "{\"content_type\":\"video\"}"));
        repository.add(push("1002", "{\"content_type\":\"article\"}"));

        // The bean carries only a uuid, yet exactly one row comes back with its stored content, so
        // the lookup matches on uuid alone.
        List<BasePushBean> found = repository.query(new PushFindByTimeSpecification(push("1001", null)));
        assertEquals(1, found.size());
        assertEquals("1001", found.get(0).getUuid());
        assertEquals("{\"content_type\":\"video\"}", found.get(0).getContent());

        // Removing by a bean that holds only a uuid deletes that row and leaves 1002 in place.
        repository.remove(push("1001", null));
        assertTrue(repository.query(new PushFindByTimeSpecification(push("1001", null))).isEmpty());
        assertEquals(1, repository.query(new PushFindByTimeSpecification(push("1002", null))).size());
    }

    @Test
    public void specificationValuesAreBoundAsParameters() {
        // The apostrophe checks that a quote inside a value needs no escaping when the value is
        // bound.
        repository.add(push("it's", "{}"));
        repository.add(push("other", "{}"));

        // The value "it's" matches its row because the ? is filled by binding, so the quote is
        // never part of the SQL text.
        assertEquals(1, repository.query(spec("select * from push_info where push_time = ?", "it's")).size());
        // Spliced into the text this value would select every row; bound, it matches none.
        assertTrue(repository.query(spec("select * from push_info where push_time = ?", "x' or '1'='1")).isEmpty());

        // remove with a specification binds its arguments the same way, deleting only the "it's"
        // row.
        repository.remove(spec("delete from push_info where push_time = ?", "it's"));
        List<BasePushBean> left = repository.query(spec("select * from push_info"));
        assertEquals(1, left.size());
        assertEquals("other", left.get(0).getUuid());
    }
}
