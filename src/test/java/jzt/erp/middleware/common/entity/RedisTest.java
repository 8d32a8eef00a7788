/*
 * Starts a local redis-server with persistence turned off and wires a Spring Data Redis repository
 * by hand, without a Spring context. It saves four stocks and checks that derived finder methods
 * return the right ones. The server process is stopped when the test ends.
 */
package jzt.erp.middleware.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisHash;
import org.springframework.data.redis.core.RedisKeyValueAdapter;
import org.springframework.data.redis.core.RedisKeyValueTemplate;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.mapping.RedisMappingContext;
import org.springframework.data.redis.repository.support.RedisRepositoryFactory;
import org.springframework.data.repository.CrudRepository;

class RedisTest {
    @RedisHash("stock")
    static class Stock extends MiddlewareBaseEntity {
    }

    interface StockRepository extends CrudRepository<Stock, Long> {
        /**
         * Derived finders are turned into lookups on the saved entity's properties, so the
         * property names must match the getters of the base entity.
         */
        List<Stock> findByBranchIdAndDeleteFlag(String branchId, Integer deleteFlag);

        List<Stock> findByPk(long pk);
    }

    private static Stock stock(long pk, String branchId, int deleteFlag) {
        Stock stock = new Stock();
        stock.setPk(pk);
        stock.setBranchId(branchId);
        stock.setDeleteFlag(deleteFlag);
        return stock;
    }

    @Test
    void savedRowsAreFoundByTheirIndexedFields() throws Exception {
        int port;
        // Binding to port 0 makes the system choose a free port, which is released again before
        // redis-server binds to it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // An empty --save and appendonly no keep the server from writing anything to disk. Merging
        // stderr into stdout lets the loop below read every log line from one stream.
        Process server = new ProcessBuilder("redis-server", "--port", String.valueOf(port), "--bind", "127.0.0.1",
                "--save", "", "--appendonly", "no").redirectErrorStream(true).start();
        LettuceConnectionFactory connections = new LettuceConnectionFactory(
                new RedisStandaloneConfiguration("127.0.0.1", port));
        try {
            BufferedReader log = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // Blocks until the server logs that it is ready. If the server exits first, readLine
            // returns null and the contains call throws.
            for (String line = log.readLine(); !line.contains("Ready to accept connections"); line = log.readLine()) {
            }
            // Outside a Spring container these initializing calls must be made by hand before the
            // factory or the template can be used.
            connections.afterPropertiesSet();
            RedisTemplate<byte[], byte[]> redis = new RedisTemplate<>();
            redis.setConnectionFactory(connections);
            redis.afterPropertiesSet();
            StockRepository stocks = new RedisRepositoryFactory(new RedisKeyValueTemplate(
                    new RedisKeyValueAdapter(redis), new RedisMappingContext())).getRepository(StockRepository.class);
            // Only stocks 1 and 4 have branch ZB1 with delete flag 0: stock 2 has flag 1 and stock
            // 3 belongs to ZB2.
            stocks.saveAll(List.of(stock(1, "ZB1", 0), stock(2, "ZB1", 1), stock(3, "ZB2", 0), stock(4, "ZB1", 0)));
            assertEquals(List.of(1L, 4L), stocks.findByBranchIdAndDeleteFlag("ZB1", 0).stream()
                    .map(MiddlewareBaseEntity::getPk).sorted().collect(Collectors.toList()));
            assertEquals("ZB2", stocks.findByPk(3).get(0).getBranchId());
        } finally {
            // The client connections are closed before the server process is stopped.
            connections.destroy();
            server.destroy();
        }
    }
}
