/*
 * Peels a weighted two-sided graph around a query vertex by repeatedly deleting the lightest edge
 * the scan finds. Each deletion cascades through every vertex whose degree falls below its side's
 * bound: aConstraint for mark 0 and bConstraint for mark 1. The current round's deleted edges are
 * kept in sGraph. If the query vertex would fall below aConstraint, those edges are reinserted, so
 * the answer comes from the graph as it stood before that round. That graph is trimmed with
 * removeNoSatisfyABVertex, cut down to what breathFirstSearch reaches from qNode, and returned,
 * and the caller's abGraph is changed in place.
 */
package main.java.BGCS.Algorithms.SCS;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import main.java.BGCS.Util.abGraphAdjList;

public class SCS_Peel {
    //peel
    public abGraphAdjList query(String qNode, int aConstraint, int bConstraint, abGraphAdjList abGraph) {
        // 创建一个新的 abGraphAdjList 对象，用于存储剥离结果
        abGraphAdjList peelResult = new abGraphAdjList();

        // 创建一个新的 abGraphAdjList 对象，用于暂存本轮被删除的边
        abGraphAdjList sGraph = new abGraphAdjList();

        // 创建一个队列用于存储即将被删除的顶点
        Queue<String> queue = new LinkedList<>();

        // 对边图按权重排序
        abGraph.sortByWeight();

        // 初始化一些变量
        int flag = 0;
        String minWeightEdgeName = "";
        String minWeightVertexName = "";
        // Sentinel value: any real edge weight below 99999 replaces it, and it is set back after
        // every round.
        float minWeight = 99999;
        // Stays -1 when the scan finds no lighter edge, and then neither recording branch below
        // runs.
        int vertexMark = -1;

        // 当边图中还有顶点时循环
        while (abGraph.vertexsMap.size() != 0) {
            // 获取边图中的所有顶点和边
            Set<Map.Entry<String, abGraphAdjList.Vertex>> set = abGraph.vertexsMap.entrySet();
            Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();

            // 查找具有最小权重的边
            while (iterator.hasNext()) {
                Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
                abGraphAdjList.Vertex vertex = entry.getValue();
                abGraphAdjList.Edge edge = vertex.next;

                // flag is never reset, so this seeding runs only for the first vertex of the first
                // round.
                if (flag == 0) {
                    minWeightEdgeName = edge.name;
                    minWeightVertexName = vertex.name;
                    flag++;
                }
                if (edge != null && edge.weight < minWeight) {
                    minWeightEdgeName = edge.name;
                    minWeightVertexName = vertex.name;
                    minWeight = edge.weight;
                    vertexMark = vertex.mark;
                    if (minWeight == 0) break;
                }
            }

            // A lightest weight of exactly 5 ends peeling, and the graph left at that point goes
            // to the final trim and search.
            if (minWeight == 5) break;

            // 移除具有最小权重的边
            abGraph.removeNode(minWeightVertexName, minWeightEdgeName);
            abGraph.removeNode(minWeightEdgeName, minWeightVertexName);

            // 处理移除的边
            if (vertexMark == 0) {
                sGraph.upperGraphInsertEdge(minWeightVertexName, minWeightEdgeName, minWeight);
                if (abGraph.vertexsMap.get(minWeightVertexName) == null) queue.offer(minWeightVertexName);
                else if (abGraph.vertexsMap.get(minWeightVertexName).degree < aConstraint && !queue.contains(minWeightVertexName))
                    queue.offer(minWeightVertexName);
                if (abGraph.vertexsMap.get(minWeightEdgeName) != null &&
                        abGraph.vertexsMap.get(minWeightEdgeName).degree < bConstraint && !queue.contains(minWeightEdgeName))
                    queue.offer(minWeightEdgeName);

            } else if (vertexMark == 1) {
                sGraph.upperGraphInsertEdge(minWeightEdgeName, minWeightVertexName, minWeight);
                if (abGraph.vertexsMap.get(minWeightEdgeName) == null) queue.offer(minWeightEdgeName);
                else if (abGraph.vertexsMap.get(minWeightEdgeName).degree < aConstraint && !queue.contains(minWeightEdgeName))
                    queue.offer(minWeightEdgeName);
                if (abGraph.vertexsMap.get(minWeightVertexName) != null &&
                        abGraph.vertexsMap.get(minWeightVertexName).degree < bConstraint && !queue.contains(minWeightVertexName))
                    queue.offer(minWeightVertexName);
            }

            // Clears the scan results so the next round searches from scratch.
            minWeightVertexName = "";
            minWeightEdgeName = "";
            minWeight = 99999;
            vertexMark = -1;

            // 处理队列中待删除的顶点
            while (!queue.isEmpty()) {
                String needDeleteVertexName = queue.poll();
                abGraphAdjList.Vertex queuedVertex = abGraph.vertexsMap.get(needDeleteVertexName);

                if (queuedVertex != null) {
                    int nowVertexMark = queuedVertex.mark;
                    abGraphAdjList.Edge queuedEdge = queuedVertex.next;
                    while (queuedEdge != null) {
                        String needDeleteEdgeName = queuedEdge.name;
                        float needDeleteEdgeWeight = queuedEdge.weight;
                        queuedEdge = queuedEdge.next;  // 先取下一条边：removeNode会把后继边的值拷到当前边上

                        abGraph.removeNode(needDeleteVertexName, needDeleteEdgeName);
                        abGraph.removeNode(needDeleteEdgeName, needDeleteVertexName);

                        if (nowVertexMark == 0) {
                            sGraph.upperGraphInsertEdge(needDeleteVertexName, needDeleteEdgeName, needDeleteEdgeWeight);
                            // qNode is tested only when it is the mark-0 endpoint and only against
                            // aConstraint; here it is the vertex being emptied, so its degree has
                            // already dropped below the bound.
                            if (needDeleteVertexName.equals(qNode) && (abGraph.vertexsMap.get(qNode) == null || abGraph.vertexsMap.get(qNode).degree < aConstraint)) {
                                // 查询节点不再满足约束：恢复本轮删除的边后返回结果
                                Set<Map.Entry<String, abGraphAdjList.Vertex>> sEntries = sGraph.vertexsMap.entrySet();
                                Iterator<Map.Entry<String, abGraphAdjList.Vertex>> sEntryIterator = sEntries.iterator();

                                while (sEntryIterator.hasNext()) {
                                    Map.Entry<String, abGraphAdjList.Vertex> entry = sEntryIterator.next();
                                    abGraphAdjList.Vertex sVertex = entry.getValue();
                                    abGraphAdjList.Edge sEdge = sVertex.next;

                                    while (sEdge != null) {
                                        // Reinserts each recorded edge on both sides, including
                                        // the lightest edge removed at the top of the round, so
                                        // the graph returns to its state at the start of this
                                        // round.
                                        abGraph.upperGraphInsertEdge(sVertex.name, sEdge.name, sEdge.weight);
                                        abGraph.lowerGraphInsertEdge(sEdge.name, sVertex.name, sEdge.weight);
                                        sEdge = sEdge.next;
                                    }
                                }

                                abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
                                peelResult = abGraph.breathFirstSearch(qNode);
                                return peelResult;
                            } else {
                                // Otherwise the mark-1 neighbour is queued if this removal left it
                                // below bConstraint.
                                if (abGraph.vertexsMap.get(needDeleteEdgeName) != null &&
                                        abGraph.vertexsMap.get(needDeleteEdgeName).degree < bConstraint)
                                    queue.offer(needDeleteEdgeName);
                            }
                        } else if (nowVertexMark == 1) {
                            // Here the neighbour is the mark-0 side, so it is recorded first and
                            // checked against aConstraint.
                            sGraph.upperGraphInsertEdge(needDeleteEdgeName, needDeleteVertexName, needDeleteEdgeWeight);
                            // Example with aConstraint 2: qNode has degree 2, and a mark-1
                            // neighbour of qNode is being emptied. Its edge to qNode is removed,
                            // qNode's degree drops to 1, and the whole round is undone before the
                            // answer is built.
                            if (needDeleteEdgeName.equals(qNode) && (abGraph.vertexsMap.get(qNode) == null || abGraph.vertexsMap.get(qNode).degree < aConstraint)) {
                                // 查询节点不再满足约束：恢复本轮删除的边后返回结果
                                Set<Map.Entry<String, abGraphAdjList.Vertex>> sEntries = sGraph.vertexsMap.entrySet();
                                Iterator<Map.Entry<String, abGraphAdjList.Vertex>> sEntryIterator = sEntries.iterator();

                                while (sEntryIterator.hasNext()) {
                                    Map.Entry<String, abGraphAdjList.Vertex> entry = sEntryIterator.next();
                                    abGraphAdjList.Vertex sVertex = entry.getValue();
                                    abGraphAdjList.Edge sEdge = sVertex.next;

                                    while (sEdge != null) {
                                        abGraph.upperGraphInsertEdge(sVertex.name, sEdge.name, sEdge.weight);
                                        abGraph.lowerGraphInsertEdge(sEdge.name, sVertex.name, sEdge.weight);
                                        sEdge = sEdge.next;
                                    }
                                }

                                abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
                                peelResult = abGraph.breathFirstSearch(qNode);
                                return peelResult;
                            } else {
                                if (abGraph.vertexsMap.get(needDeleteEdgeName) != null &&
                                        abGraph.vertexsMap.get(needDeleteEdgeName).degree < aConstraint)
                                    queue.offer(needDeleteEdgeName);
                            }
                        }
                    }
                }
            }

            // A fresh sGraph each round limits any restore to the edges removed since the latest
            // lightest-edge deletion.
            sGraph = new abGraphAdjList();
        }
        // Reached when the graph empties or the weight-5 stop fires; no restore happened on this
        // path.
        abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
        peelResult = abGraph.breathFirstSearch(qNode);
        return peelResult;
    }
}
