/*
 * Checks how DataReader loads "user;item;rating;genres" lines against the query keywords Drama and
 * Comedy. The test covers the filtered graphs and their counts, the unfiltered copies, the union
 * of a user's item genres, and the c4Graph of well-rated items.
 */
package main.java.BGCS.Util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class DataReaderTest {

    // 物品10、12含有查询关键词，11不含
    private static final ArrayList<String> LINES = new ArrayList<>(Arrays.asList(
            "u1;10;5;Drama,Comedy",
            "u1;11;4;Action",
            "u2;10;4;Drama,Comedy",
            "u2;12;2;Comedy,Romance",
            "u3;12;4;Comedy,Romance",
            "u3;11;4;Action"));

    private static DataReader read() {
        return new DataReader(LINES, new ArrayList<>(Arrays.asList("Drama", "Comedy")));
    }

    @Test
    public void keepsOnlyLinesWhoseItemSharesAQueryKeyword() {
        DataReader reader = read();
        // Of the six lines, only the four naming items 10 or 12 are kept; originalNumOfEdges still
        // counts all six.
        assertEquals(4, reader.numOfEdges);
        assertEquals(6, reader.originalNumOfEdges);
        assertEquals(3, reader.uNumOfNodes);
        assertEquals(2, reader.lNumOfNodes);
        // Both are 2 here: u2 rates two kept items, and items 10 and 12 each have two users.
        assertEquals(2, reader.amax);
        assertEquals(2, reader.bmax);
        assertEquals(new HashSet<>(Arrays.asList("10", "12")), reader.lowerGraph.vertexsMap.keySet());
        assertEquals(Arrays.asList("Comedy", "Romance"), reader.lowerGraph.vertexsMap.get("12").keyword);
        // Item 11 is absent from the filtered lower graph yet keeps its genre in the original one.
        assertEquals(Arrays.asList("Action"), reader.originalLowerGraph.vertexsMap.get("11").keyword);
    }

    @Test
    public void userKeywordsAreTheUnionOfItsItemsKeywords() {
        // Order follows first appearance: u1's item 10 gives Drama and Comedy, then item 11 gives
        // Action.
        assertEquals(Arrays.asList("Drama", "Comedy", "Action"), DataReader.UserKeywordQuery("u1", LINES));
    }

    @Test
    public void c4GraphHoldsItemsAveragingFourWithTheirUsers() {
        GraphAdjList c4Graph = read().c4Graph;
        // 10平均4.5、11平均4.0入选，12平均3.0落选
        assertEquals(new HashSet<>(Arrays.asList("10", "11", "u1", "u2", "u3")), c4Graph.vertexsMap.keySet());
        // Four kept edges, u1 and u2 on 10 plus u1 and u3 on 11, over 3 users and 2 items.
        assertEquals(4 / Math.sqrt(3 * 2), c4Graph.densityCompute(), 1e-9);
        // Ratings 5 + 4 + 4 + 4 = 17 over those 4 edges.
        assertEquals(17.0 / 4, c4Graph.averageWeightCompute(), 1e-9);
        // a=2时好评数不超过1.2的用户：u2、u3
        assertEquals(2.0 / 3, c4Graph.dislikeUserCompute(2), 1e-9);
    }

    @Test
    public void figuresOfTheLoadedGraphs() {
        DataReader reader = read();
        // 关键词：10(2)、11(1)、12(2)，u1{Drama,Comedy,Action}、u2{Drama,Comedy,Romance}、u3{Comedy,Romance,Action}
        assertEquals(14, reader.originalGraph.keywordNumCompute());
        assertEquals(4, reader.originalGraph.noRepeatKeywordNumCompute());
        // The filtered upper graph has 4 edges over 3 users.
        assertEquals(4.0 / 3, reader.upperGraph.vertexAverageDegreeCompute(), 1e-9);
    }
}
