/*
 * Tests the two example entities against one shared H2 session factory. The tests cover key
 * assignment, the values a stored row starts with, timestamp filling and version-based optimistic
 * locking. They also cover which columns each table gets, the 500-character note limit, and how
 * Jackson writes and reads dates. Every database step goes through inTransaction, so each step
 * uses its own session and the entities it returns are detached.
 */
package jzt.erp.middleware.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.List;
import java.util.function.Function;

import javax.persistence.OptimisticLockException;
import javax.validation.ConstraintViolationException;

import jzt.erp.middleware.common.Example;
import jzt.erp.middleware.common.Example.Account;
import jzt.erp.middleware.common.Example.Sale;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class PersistenceTest {
    /**
     * One factory serves every test in the class, so rows saved by one test stay visible to the
     * others until close runs after the last test.
     */
    private static final SessionFactory factory = Example.sessionFactory();

    @AfterAll
    static void close() {
        factory.close();
    }

    /**
     * Runs the work and commits in a new session. If the work or the commit throws, the exception
     * propagates and the session is still closed by try-with-resources.
     */
    private static <T> T inTransaction(Function<Session, T> work) {
        try (Session session = factory.openSession()) {
            Transaction transaction = session.beginTransaction();
            T result = work.apply(session);
            transaction.commit();
            return result;
        }
    }

    private static Sale sale(String note) {
        Sale sale = new Sale();
        sale.setBranchId("ZB1");
        sale.setNote(note);
        // Both timestamps are cleared so the later assertNotNull checks prove the save filled them
        // in.
        sale.setCreateTime(null);
        sale.setLastModifyTime(null);
        return sale;
    }

    @Test
    void businessEntityIsStoredVersionedAndLocked() {
        Sale sale = sale("first");
        Sale other = sale("second");
        // The lambda must return a value, so the two generated keys are wrapped in a list and then
        // discarded; saving two rows lets the test check that their keys differ.
        inTransaction(session -> List.of(session.save(sale), session.save(other)));
        Sale stored = inTransaction(session -> session.get(Sale.class, sale.getPk()));
        assertTrue(sale.getPk() != 0 && other.getPk() != 0 && sale.getPk() != other.getPk());
        // A newly inserted row is expected to be at version 1, with line id 666 and delete flag 0.
        assertEquals(List.of(1, 666, 0, "ZB1"),
                List.of(stored.getVersion(), stored.getLineId(), stored.getDeleteFlag(), stored.getBranchId()));
        assertNotNull(stored.getCreateTime());
        assertNotNull(stored.getLastModifyTime());
        stored.setNote("changed");
        // Merging the detached copy, which holds version 1, issues an update and raises the
        // version to 2.
        assertEquals(2, inTransaction(session -> (Sale) session.merge(stored)).getVersion());
        sale.setNote("stale");
        // The original instance still holds version 1 while the row is now at 2, so merging it
        // must fail with an optimistic lock error.
        assertThrows(OptimisticLockException.class, () -> inTransaction(session -> session.merge(sale)));
    }

    @Test
    void accountEntityIsStoredVersionedAndLocked() {
        Account account = new Account();
        Account other = new Account();
        account.setCreateTime(null);
        account.setLastModifyTime(null);
        inTransaction(session -> List.of(session.save(account), session.save(other)));
        Account stored = inTransaction(session -> session.get(Account.class, account.getPk()));
        assertTrue(account.getPk() != 0 && other.getPk() != 0 && account.getPk() != other.getPk());
        assertEquals(1, stored.getVersion());
        assertNotNull(stored.getCreateTime());
        assertNotNull(stored.getLastModifyTime());
        stored.setNote("changed");
        assertEquals(2, inTransaction(session -> (Account) session.merge(stored)).getVersion());
        account.setNote("stale");
        assertThrows(OptimisticLockException.class, () -> inTransaction(session -> session.merge(account)));
    }

    @Test
    void onlyTheBusinessTableHasLineIdAndDeleteFlag() {
        // H2 stores unquoted names in upper case, and ORDER BY 1 sorts DELETEFLAG before LINEID.
        // Including FK in the filter also checks that neither table has such a column.
        assertEquals(List.of("SALE.DELETEFLAG", "SALE.LINEID"), inTransaction(session -> session.createNativeQuery(
                "select table_name || '.' || column_name from information_schema.columns"
                        + " where column_name in ('LINEID', 'DELETEFLAG', 'FK') order by 1").list()));
    }

    @Test
    void noteOverFiveHundredCharactersIsRefused() {
        // Exactly 500 characters must pass; one more must be refused with the message the note's
        // constraint declares.
        inTransaction(session -> session.save(sale("x".repeat(500))));
        ConstraintViolationException refused = assertThrows(ConstraintViolationException.class,
                () -> inTransaction(session -> session.save(sale("x".repeat(501)))));
        assertEquals("[备注] 最大不能超过500", refused.getConstraintViolations().iterator().next().getMessage());
    }

    @Test
    void jacksonWritesAndReadsDatesAtGmtPlus8() throws Exception {
        ObjectMapper json = new ObjectMapper();
        Sale sale = new Sale();
        Account account = new Account();
        sale.setLastModifyTime(new Date(0));
        sale.setCreateTime(new Date(0));
        account.setLastModifyTime(new Date(0));
        account.setCreateTime(new Date(0));
        for (Object entity : List.of(sale, account)) {
            String text = json.writeValueAsString(entity);
            // Epoch zero read at GMT+8 is 08:00 on 1 January 1970. The expected text also fixes
            // lastModifyTime to come directly before createTime in the output.
            assertTrue(text.contains("\"lastModifyTime\":\"1970-01-01T08:00:00.000+08:00\","
                    + "\"createTime\":\"1970-01-01T08:00:00.000+08:00\""), text);
            // With the offset removed, reading must still treat the time as GMT+8:
            // "1970-01-01T08:00:00.000" becomes epoch zero again and is written back as the same
            // text.
            Object read = json.readValue(text.replace("+08:00", ""), entity.getClass());
            assertEquals(text, json.writeValueAsString(read));
        }
    }
}
