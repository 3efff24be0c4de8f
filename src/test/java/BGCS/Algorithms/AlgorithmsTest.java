/*
 * Runs the community-search algorithms on small rating graphs built from "user;item;rating;genres"
 * lines, always with Drama and Comedy as the query keywords. Each test reads its lines into a
 * DataReader and takes the query vertex's (α,β)-core through the Ia_bs index. It then hands that
 * core to Strong, Loose or SCS_Peel, or reads community figures straight from it. Results are
 * compared as sorted sets of "user-item:rating" strings, so only which edges survive and their
 * ratings matter, not list order.
 */
package main.java.BGCS.Algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import main.java.BGCS.Algorithms.Index.Ia_bs;
import main.java.BGCS.Algorithms.Keyword.Loose;
import main.java.BGCS.Algorithms.Keyword.Strong;
import main.java.BGCS.Algorithms.SCS.SCS_Peel;
import main.java.BGCS.Util.DataReader;
import main.java.BGCS.Util.abGraphAdjList;

/**
 * 按程序的连接方式：DataReader → Ia_bs → 关键词选择 → SCS_Peel
 */
public class AlgorithmsTest {

    /**
     * Shared query keywords, passed both to DataReader and to the keyword algorithms so that
     * filtering and keyword checks use the same pair.
     */
    private static final ArrayList<String> DRAMA_COMEDY = new ArrayList<>(Arrays.asList("Drama", "Comedy"));

    private static DataReader read(String... lines) {
        return new DataReader(new ArrayList<>(Arrays.asList(lines)), DRAMA_COMEDY);
    }

    // Ia_bs索引查询q所在的(α,β)-core，并为下层顶点填充关键词
    private static abGraphAdjList core(DataReader reader, String qNode, int aConstraint, int bConstraint) {
        Ia_bs Iabs = new Ia_bs();
        // The index is built for the same α that is then queried, and each call builds a new
        // Ia_bs, so nothing carries over between queries.
        Iabs.buildIndex(reader, aConstraint);
        abGraphAdjList result = Iabs.query(qNode, aConstraint, bConstraint, reader.upperGraph, reader.lowerGraph);
        // Item keywords are copied from the reader's lower graph into the core before it is
        // returned, so callers get a core whose items carry their genres.
        result.addLowerVertexKeyword(reader.lowerGraph);
        return result;
    }

    // 以"用户-物品:评分"列出图中的所有边
    private static Set<String> edges(abGraphAdjList graph) {
        Set<String> edges = new TreeSet<>();
        // Both endpoints' lists are walked; the string always puts the user first, so an edge seen
        // from either side gives the same entry and the TreeSet keeps it once.
        for (abGraphAdjList.Vertex tempVertex : graph.vertexsMap.values()) {
            for (abGraphAdjList.Edge tempEdge = tempVertex.next; tempEdge != null; tempEdge = tempEdge.next) {
                // mark 0 is taken as the user side; the cast to int writes 5 rather than 5.0.
                edges.add(tempVertex.mark == 0 ? tempVertex.name + "-" + tempEdge.name + ":" + (int) tempEdge.weight
                        : tempEdge.name + "-" + tempVertex.name + ":" + (int) tempEdge.weight);
            }
        }
        return edges;
    }

    private static Set<String> set(String... values) {
        return new TreeSet<>(Arrays.asList(values));
    }

    /**
     * Users q and u2 rate items 10 and 11, forming a 2x2 block; u3 and item 12 each hang off that
     * block by a single edge.
     */
    private static final String[] CORE_LINES = {"q;10;5;Drama", "q;11;4;Comedy", "u2;10;3;Drama", "u2;11;5;Comedy",
            "u2;12;5;Drama", "u3;10;2;Drama"};

    @Test
    public void iabsFindsTheABCoreOfQ() {
        // u3度为1、物品12仅一个邻居，均不在(2,2)-core中
        assertEquals(set("q-10:5", "q-11:4", "u2-10:3", "u2-11:5"), edges(core(read(CORE_LINES), "q", 2, 2)));
        // A query vertex absent from the data gives an empty graph rather than an exception.
        assertTrue(core(read(CORE_LINES), "nobody", 2, 2).vertexsMap.isEmpty());
        assertTrue(core(read(CORE_LINES), "u3", 2, 2).vertexsMap.isEmpty());
    }

    @Test
    public void strongKeepsItemsHoldingEveryQueryKeyword() {
        // Items 10 and 11 carry both query genres while item 12 has only Drama, so item 12 and its
        // two edges must go; q and u2 still keep degree 2 afterwards.
        DataReader reader = read("q;10;5;Drama,Comedy", "q;11;4;Drama,Comedy", "q;12;5;Drama",
                "u2;10;3;Comedy,Drama", "u2;11;5;Drama,Comedy", "u2;12;5;Drama");
        abGraphAdjList keywordResult = new Strong().query("q", 2, 2, DRAMA_COMEDY, core(reader, "q", 2, 2));
        assertEquals(set("q-10:5", "q-11:4", "u2-10:3", "u2-11:5"), edges(keywordResult));
    }

    @Test
    public void looseGlobalPutsPeeledEdgesBackWithTheirRatings() {
        // 剥离只含Drama的物品3会使q低于α：恢复后的边保留原评分
        DataReader reader = read("200075;1;5;Drama,Comedy", "200075;2;5;Drama,Comedy", "200075;3;4;Drama",
                "200076;1;5;Drama,Comedy", "200076;2;5;Drama,Comedy", "200076;3;4;Drama",
                "200077;1;5;Drama,Comedy", "200077;2;5;Drama,Comedy", "200077;3;4;Drama");
        abGraphAdjList keywordResult = new Loose().globalQuery("200075", 3, 3, DRAMA_COMEDY, core(reader, "200075", 3, 3));
        // Nine edges is the full 3x3 input, so the restore leaves the core whole.
        assertEquals(9, edges(keywordResult).size());
        assertTrue(edges(keywordResult).contains("200075-3:4"));
        // Each user rates 5, 5 and 4, so 3 × 14 over 9 edges gives 14/3.
        assertEquals(14.0 / 3, keywordResult.averageWeightCompute(), 1e-9);
    }

    @Test
    public void looseGlobalCascadeRemovesWholeVertices() {
        // 剥离物品P：u→D→w→G逐个跌破约束，最后q跌破α，本轮全部恢复
        String[] cycle = {"q;G;5;Drama,Comedy", "q;K;5;Drama,Comedy", "w2;K;5;Drama,Comedy", "w2;H;5;Drama,Comedy",
                "z;H;5;Drama,Comedy", "z;P;5;Drama", "u;P;5;Drama", "u;D;5;Drama,Comedy", "w;D;5;Drama,Comedy",
                "w;G;5;Drama,Comedy"};
        // Ten is every input edge, so none of the cascade's removals survive the restore.
        assertEquals(10, edges(new Loose().globalQuery("q", 2, 2, DRAMA_COMEDY, core(read(cycle), "q", 2, 2))).size());
        // 剥离物品A后v的度为2：v的两条边都须删除，D随之跌破β，q跌破α，本轮全部恢复
        String[] lines = {"q;B;5;Drama,Comedy", "q;C;5;Drama,Comedy", "q;D;5;Drama,Comedy", "v;A;1;Drama",
                "v;B;3;Drama,Comedy", "v;D;4;Drama,Comedy", "w;A;5;Drama", "w;B;5;Drama,Comedy", "w;C;5;Drama,Comedy",
                "w;E;5;Drama,Comedy", "y;B;5;Drama,Comedy", "y;C;5;Drama,Comedy", "y;E;5;Drama,Comedy"};
        assertEquals(13, edges(new Loose().globalQuery("q", 3, 2, DRAMA_COMEDY, core(read(lines), "q", 3, 2))).size());
    }

    @Test
    public void looseLocalKeepsUsersWhoseItemsCoverTheQueryKeywords() {
        // q与u2通过各含一个关键词的物品10、11共同覆盖{Drama,Comedy}；u3只有Drama
        DataReader reader = read("q;10;5;Drama", "q;11;4;Comedy", "u2;10;3;Drama", "u2;11;5;Comedy",
                "u2;12;4;Drama", "u3;10;2;Drama", "u3;12;5;Drama");
        abGraphAdjList keywordResult = new Loose().localQuery("q", 2, 2, DRAMA_COMEDY, reader.upperGraph, reader.lowerGraph,
                core(reader, "q", 2, 2));
        // q and u2 keep their original ratings on items 10 and 11.
        assertEquals(set("q-10:5", "q-11:4", "u2-10:3", "u2-11:5"), edges(keywordResult));
    }

    @Test
    public void scsPeelStopsBeforeThePeelBreaksQ() {
        // 依次剥离u3-10(1)使u3离开、u2-12(3)使12离开；再剥离q-11(4)会使q低于α
        DataReader reader = read("q;10;5;Drama", "q;11;4;Drama", "q;12;5;Drama", "u2;10;5;Drama", "u2;11;5;Drama",
                "u2;12;3;Drama", "u3;10;1;Drama", "u3;11;5;Drama");
        abGraphAdjList peelResult = new SCS_Peel().query("q", 2, 2, core(reader, "q", 2, 2));
        // What remains is the 2x2 block of q, u2, 10 and 11 with its ratings unchanged.
        assertEquals(set("q-10:5", "q-11:4", "u2-10:5", "u2-11:5"), edges(peelResult));
    }

    @Test
    public void scsPeelCascadeRemovesWholeVertices() {
        // 剥离v-A后v的度为2：v的两条边都须删除，D随之跌破β，q跌破α，本轮全部恢复
        String[] lines = {"q;B;5;Drama", "q;C;5;Drama", "q;D;5;Drama", "v;A;1;Drama", "v;B;3;Drama", "v;D;4;Drama",
                "w;A;5;Drama", "w;B;5;Drama", "w;C;5;Drama", "w;E;5;Drama", "y;B;5;Drama", "y;C;5;Drama", "y;E;5;Drama"};
        // v-A carries the only rating below 3, and the count of 13 equals every input line.
        assertEquals(13, edges(new SCS_Peel().query("q", 3, 2, core(read(lines), "q", 3, 2))).size());
        // 剥离x-A后A跌破β：删除A使w跌破α，w须随之删除，D跌破β，q跌破α，本轮全部恢复
        lines = new String[]{"q;D;5;Drama", "q;E;5;Drama", "w;A;5;Drama", "w;D;5;Drama", "x;A;1;Drama", "x;E;5;Drama",
                "x;F;5;Drama", "y;E;5;Drama", "y;F;5;Drama"};
        // With α and β both 2, the count of 9 again equals every input line.
        assertEquals(9, edges(new SCS_Peel().query("q", 2, 2, core(read(lines), "q", 2, 2))).size());
    }

    @Test
    public void communityFigures() {
        DataReader reader = read("q;10;5;Drama,Comedy,Romance", "q;11;2;Drama", "u2;10;4;Drama,Comedy,Romance",
                "u2;11;4;Drama");
        abGraphAdjList result = core(reader, "q", 2, 2);
        result.addUpperVertexKeyword();
        result.keywordScoreCompute(DRAMA_COMEDY);
        // Four edges between two users and two items give 4 / sqrt(2 × 2) = 2.
        assertEquals(4 / Math.sqrt(2 * 2), result.densityCompute(), 1e-9);
        // Ratings 5, 2, 4 and 4 sum to 15 over 4 edges.
        assertEquals(15.0 / 4, result.averageWeightCompute(), 1e-9);
        // a=2时好评数不超过1.2：只有q
        assertEquals(0.5, result.dislikeUserCompute(2), 1e-9);
        // 物品关键词共4个，其中查询关键词3个；10、q、u2完全覆盖，11不完全覆盖
        assertEquals(0.75, result.percentageOfSharedKeywords(DRAMA_COMEDY), 1e-9);
        assertEquals(0.75, result.percentageOfFullSatisfyKeywordsVertex(DRAMA_COMEDY), 1e-9);
        // 关键词得分：10、q、u2为2，11为1
        assertEquals(7.0 / 4 / 2, result.averageKeywordScoreCompute(DRAMA_COMEDY), 1e-9);
        // Scores are divided by the 2 query keywords, so item 11's score of 1 gives the minimum
        // 0.5.
        assertEquals(0.5, result.minKeywordScoreCompute(DRAMA_COMEDY), 1e-9);
    }
}
