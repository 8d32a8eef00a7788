/*
 * Builds a Hibernate session factory on an in-memory H2 database whose schema is created when the
 * factory is built and dropped when it closes, then runs a small demo on it. The demo saves one
 * Sale per argument, using that argument as the note, and one Account, all in a single
 * transaction. It then prints every row of both tables as JSON from a fresh session. A validation
 * failure while saving prints the first violation's message and exits with status 1.
 */
package jzt.erp.middleware.common;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.persistence.Entity;
import javax.validation.ConstraintViolationException;

import jzt.erp.middleware.common.entity.MiddlewareAccountBaseEntity;
import jzt.erp.middleware.common.entity.MiddlewareBaseEntity;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;

/**
 * Saves each argument as the note of a new business entity and one account entity beside them
 * through Hibernate on in-memory H2, updates the account, then prints every row as JSON.
 */
public class Example {
    @Entity(name = "Sale")
    public static class Sale extends MiddlewareBaseEntity {
    }

    @Entity(name = "Account")
    public static class Account extends MiddlewareAccountBaseEntity {
    }

    /**
     * Only the two nested entities are registered, so any query against this factory sees just the
     * Sale and Account tables.
     */
    public static SessionFactory sessionFactory() {
        return new MetadataSources(new StandardServiceRegistryBuilder()
                .applySetting("hibernate.connection.url", "jdbc:h2:mem:example")
                .applySetting("hibernate.hbm2ddl.auto", "create-drop").build())
                .addAnnotatedClass(Sale.class).addAnnotatedClass(Account.class)
                .buildMetadata().buildSessionFactory();
    }

    public static void main(String[] args) throws Exception {
        try (SessionFactory factory = sessionFactory()) {
            try (Session session = factory.openSession()) {
                session.beginTransaction();
                for (String note : args) {
                    Sale sale = new Sale();
                    sale.setBranchId("ZB1");
                    sale.setNote(note);
                    session.persist(sale);
                }
                // Only the branch id is set here, so every other column of the account keeps the
                // value its entity class starts with.
                Account account = new Account();
                account.setBranchId("ZB1");
                session.persist(account);
                // Flushing first sends the INSERT with the note unset, so the note change below
                // goes out as a separate UPDATE at commit instead of being folded into the INSERT.
                session.flush();
                account.setNote("updated");
                session.getTransaction().commit();
            } catch (ConstraintViolationException e) {
                // Only the first violation is printed, even when several constraints failed.
                System.err.println(e.getConstraintViolations().iterator().next().getMessage());
                System.exit(1);
            }
            ObjectMapper json = new ObjectMapper();
            try (Session session = factory.openSession()) {
                for (Class<?> type : List.of(Sale.class, Account.class)) {
                    // The HQL names the entity by the class's simple name, which works only
                    // because each @Entity name above matches its class name.
                    for (Object row : session.createQuery("from " + type.getSimpleName(), type).list()) {
                        System.out.println(json.writeValueAsString(row));
                    }
                }
            }
        }
    }
}
