/*
 * Exercises abGraphAdjList's edge and vertex removal, weight sorting, (α,β) pruning around a query
 * vertex and breadth-first search on small hand-built graphs. The graph helper stores every rating
 * in both the user's and the item's adjacency list. edgeNames reads one vertex's list in order as
 * "neighbor:weight", so assertions check both list order and stored weights.
 */
package main.java.BGCS.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class abGraphAdjListTest {

    // 按"用户;物品;评分"插入双向边
    private static abGraphAdjList graph(String... edges) {
        abGraphAdjList graph = new abGraphAdjList();
        for (String edge : edges) {
            String[] strArray = edge.split(";");
            // Each rating is inserted from both sides, so removals can be checked from either
            // endpoint.
            graph.upperGraphInsertEdge(strArray[0], strArray[1], Float.parseFloat(strArray[2]));
            graph.lowerGraphInsertEdge(strArray[1], strArray[0], Float.parseFloat(strArray[2]));
        }
        return graph;
    }

    private static List<String> edgeNames(abGraphAdjList graph, String vertexName) {
        List<String> names = new ArrayList<>();
        for (abGraphAdjList.Edge tempEdge = graph.vertexsMap.get(vertexName).next; tempEdge != null; tempEdge = tempEdge.next) {
            // Weights are floats, so they print as 1.0, 4.0 and so on.
            names.add(tempEdge.name + ":" + tempEdge.weight);
        }
        return names;
    }

    @Test
    public void removeNodeInTheMiddleAtTheTailAndTheOnlyEdge() {
        abGraphAdjList graph = graph("u;a;1", "u;b;2", "u;c;3");
        // Removing the middle edge must relink a to c; the later removals cover the tail and the
        // last remaining edge.
        graph.removeNode("u", "b");
        assertEquals(Arrays.asList("a:1.0", "c:3.0"), edgeNames(graph, "u"));
        graph.removeNode("u", "c");
        assertEquals(Arrays.asList("a:1.0"), edgeNames(graph, "u"));
        assertEquals(1, graph.vertexsMap.get("u").degree);
        graph.removeNode("u", "a");
        // Once u's last edge is gone, u itself is dropped from vertexsMap.
        assertNull(graph.vertexsMap.get("u"));
    }

    @Test
    public void removeVertexRemovesAllItsEdgesBothWays() {
        abGraphAdjList graph = graph("u1;i;4", "u1;j;5", "u2;i;3", "u2;j;5", "u3;i;2");
        // i has three users: u1 and u2 keep their edge to j, while u3 had only i and disappears.
        graph.removeVertex("i");
        assertNull(graph.vertexsMap.get("i"));
        assertEquals(Arrays.asList("j:5.0"), edgeNames(graph, "u1"));
        assertEquals(1, graph.vertexsMap.get("u2").degree);
        assertNull(graph.vertexsMap.get("u3"));
    }

    @Test
    public void sortByWeightOrdersEachVertexsEdges() {
        abGraphAdjList graph = graph("u;a;3", "u;b;1", "u;c;2");
        graph.sortByWeight();
        // Ascending by weight: 1, 2, 3.
        assertEquals(Arrays.asList("b:1.0", "c:2.0", "a:3.0"), edgeNames(graph, "u"));

        // GraphAdjList is sorted the same way, with only user-side edges inserted.
        GraphAdjList adjList = new GraphAdjList();
        adjList.upperGraphInsertEdge("u", "a", 3);
        adjList.upperGraphInsertEdge("u", "b", 1);
        adjList.upperGraphInsertEdge("u", "c", 2);
        adjList.sortByWeight();
        GraphAdjList.Edge edge = adjList.vertexsMap.get("u").next;
        assertEquals(Arrays.asList("b", "c", "a"), Arrays.asList(edge.name, edge.next.name, edge.next.next.name));
    }

    @Test
    public void removeNoSatisfyABVertexCascadesAndPutsBackWhenQWouldFall() {
        // 12只有u3一个邻居：删除12后u3度为1也被删除，11的度降为2
        abGraphAdjList graph = graph("q;10;5", "q;11;5", "u2;10;5", "u2;11;5", "u3;11;5", "u3;12;5");
        graph.removeNoSatisfyABVertex(2, 2, "q");
        assertEquals(new HashSet<>(Arrays.asList("q", "10", "11", "u2")), graph.vertexsMap.keySet());
        assertEquals(2, graph.vertexsMap.get("11").degree);

        // 删除11会使q的度低于α：把删除的边补回
        graph = graph("q;10;5", "q;11;4", "u2;10;5");
        graph.removeNoSatisfyABVertex(2, 2, "q");
        // q's list comes back in its original order with the rating 4.0 intact.
        assertEquals(Arrays.asList("10:5.0", "11:4.0"), edgeNames(graph, "q"));
    }

    @Test
    public void breathFirstSearchKeepsOnlyTheConnectedPartOfQ() {
        abGraphAdjList graph = graph("q;10;5", "u2;10;4", "u2;11;3", "x;20;5");
        // x and 20 form a separate component and are left out of the result.
        abGraphAdjList bfsResult = graph.breathFirstSearch("q");
        assertEquals(new HashSet<>(Arrays.asList("q", "10", "u2", "11")), bfsResult.vertexsMap.keySet());
        assertEquals(Arrays.asList("10:4.0", "11:3.0"), edgeNames(bfsResult, "u2"));
        // Item 10 keeps both q and u2, so the copied edges exist on both sides.
        assertEquals(2, bfsResult.vertexsMap.get("10").degree);
    }
}
