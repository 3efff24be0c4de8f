/*
 * Runs whole programs through their main methods and checks what they write. The output helper
 * redirects System.out into a UTF-8 buffer, and each test searches the captured text for figures
 * computed by hand from the sample data. Paths are relative, so the tests expect to run from the
 * project root where the sample dataset lives.
 */
package main.java.BGCS.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/**
 * 从项目根目录运行各程序的main，核对其在样例数据上打印的数值（由数据手算）
 */
public class ProgramsTest {

    /**
     * Lets a lambda call a main that declares checked exceptions, which Runnable would not allow.
     */
    interface MainCall {
        void run() throws Exception;
    }

    private static String output(MainCall call) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The stream autoflushes and encodes UTF-8, matching the decoding below, so the Chinese
        // labels compare intact.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            call.run();
        } finally {
            // Restored in finally so that a main which throws does not leave later tests writing
            // into the buffer.
            System.setOut(original);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void readTXTJoinsRatingsWithGenres() throws Exception {
        readTXT.main(new String[0]);
        // The written file is read back and split on CRLF line endings.
        byte[] written = Files.readAllBytes(Paths.get("src/TestDataset/archive/processed_rating.txt"));
        // 动画9不在anime.txt中，其关键词为null
        assertEquals(Arrays.asList("200075;1;5;Drama,Comedy", "200075;3;4;Drama", "200076;2;3;Action,Adventure", "200076;9;4;null"),
                Arrays.asList(new String(written, StandardCharsets.UTF_8).split("\r\n")));
    }

    @Test
    public void doubanPipelinePrintsItsFigures() throws Exception {
        String out = output(() -> main.java.BGCS.Util.Test.main(new String[0]));
        assertTrue(out.contains("原始图中，查询顶点的度为：7\n"));
        // (4,4)-core：5个用户×1001~1005，加上1006的4个用户；user_e与1007被剔除，1008在读取时被剔除
        assertTrue(out.contains("a,b-core筛选后，查询顶点的度为：6\n"));
        // Expected text is built from the same double arithmetic, so it matches the printed
        // double's decimal form exactly.
        assertTrue(out.contains("a,b-core图密度为：" + 29 / Math.sqrt(5 * 6) + "\n"));
        assertTrue(out.contains("a,b-core用户平均评分为：" + 130.0 / 29 + "\n"));
        assertTrue(out.contains("a,b-core的满足关键字数量与总体关键字数量比例为：" + 17.0 / 18 * 100.0 + "%\n"));
        // 4*：平均评分不小于4的物品为1001~1005、1007、1008，连同其6个用户，共32条边
        assertTrue(out.contains("4*图密度为：" + 32 / Math.sqrt(6 * 7) + "\n"));
        assertTrue(out.contains("4*用户平均评分为：" + 148.0 / 32 + "\n"));
        assertTrue(out.contains("4*的dislikeUser比例为：" + 1.0 / 6 * 100.0 + "%\n"));
        // Strong剔除1006，SCS-Peel剥离评分1和2的两条边
        assertTrue(out.contains("SC图密度最终为：" + 23 / Math.sqrt(5 * 5) + "\n"));
        // Every edge left after Strong and the peel rates 5.
        assertTrue(out.contains("SC用户平均评分最终为：5.0\n"));
        assertTrue(out.contains("SC的满足关键字数量与总体关键字数量比例为：" + 15.0 / 16 * 100.0 + "%\n"));
        assertTrue(out.contains("SC的完全满足关键字的顶点比例为：100.0%\n"));
    }

    @Test
    public void loosePipelinePrintsItsFigures() throws Exception {
        String out = output(() -> experienceTest.main(new String[0]));
        // Loose剥离只含Drama的物品4；SCS-Peel剥离200078（评分2的边）
        assertTrue(out.contains("(a,b)-core剥离最小属性得分顶点后，未使查询节点约束受到影响\n"));
        assertTrue(out.contains("(α，β)-AWCS图密度：3.0\n"));
        assertTrue(out.contains("(α，β)-AWCS顶点最小查询顶点属性集覆盖率：100.0%\n"));
        assertTrue(out.contains("(α，β)-AWCS用户平均评分：" + 44.0 / 9 + "\n"));
    }

    @Test
    public void graphClassesRunTheirOwnChecks() throws Exception {
        // GraphAdjList's main prints nothing and abGraphAdjList's prints one line of asterisks, so
        // any other output fails the equality.
        assertEquals("", output(() -> GraphAdjList.main(new String[0])));
        assertEquals("************\n", output(() -> abGraphAdjList.main(new String[0])));
    }
}
