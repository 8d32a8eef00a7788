// Stand-in for the maker's id generator, which no registry serves: Hibernate's increment
// generator gives each new row the next long key of its entity's table.
package com.jzt.wotu.data.jpa;

import org.hibernate.id.IncrementGenerator;

public class IdGenerator extends IncrementGenerator {
}
