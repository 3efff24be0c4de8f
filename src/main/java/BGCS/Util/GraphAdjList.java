/*
 * Stores a weighted graph as adjacency lists: a LinkedHashMap maps each vertex name to a Vertex,
 * and each Vertex heads a singly linked chain of Edge nodes that hold a neighbor name and a
 * weight. The two insert methods create the source vertex on first use, tag it 0 or 1 for its
 * side, and append the new edge at the tail of its chain. The sorting methods reorder a chain by
 * swapping only name and weight between nodes, so the node objects and their links stay in place.
 * The statistics methods walk the map and filter on the mark field, so getC4Graph, which rewrites
 * qualifying marks to 2, changes what later statistics on this graph see.
 * vertexAverageDegreeCompute reads values that only getMaxDegree stores, so getMaxDegree must run
 * first.
 */
package main.java.BGCS.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GraphAdjList {
    // 边节点
    public class Edge {
        /**
         * Name of the neighbor vertex; other methods use it as a key into vertexsMap, either of
         * this graph or of the graph on the opposite side.
         */
        public String name;           // 顶点名字
        public float weight;          // 权重
        /**
         * Next edge in the same vertex's chain; null ends the chain.
         */
        public Edge next;             // 下一条边的地址

        // 构造方法：全参数
        Edge(String name, float weight, Edge next) {
            this.name = name;
            this.weight = weight;
            this.next = next;
        }
    }

    /**
     * vertex为图的顶点集   key为顶点名字
     * vertex和edge为邻接表的链表结构
     */
    public class Vertex {

        /**
         * Key under which this vertex is stored in vertexsMap.
         */
        public String name;
        /**
         * Head of this vertex's edge chain; null means the vertex has no outgoing edges.
         */
        public Edge next;
        public boolean visited;
        /**
         * getMaxDegree stores the edge count here under key 1, wrapped in a degreeMap whose inner
         * map also uses key 1.
         */
        public Map<Integer, degreeMap> degree;
        /**
         * Maps a constraint value to an offset; nowAConstraintOffsetSort reads this map on
         * neighbor vertices and treats a missing key as 0.
         */
        public Map<Integer, Integer> aOffset;
        public Map<Integer, Integer> bOffset;
        // 该顶点涉及的关键词
        public ArrayList keyword;
        // 0表示上层图顶点，1表示下层图顶点，2表示4-C图顶点
        public int mark;

        /**
         * Only name, next, visited and mark are taken from the arguments; degree, both offset maps
         * and keyword always start as new empty collections, so callers may pass null for those
         * four.
         */
        Vertex(String name, Edge next, boolean visited, Map<Integer, degreeMap> degree, Map<Integer, Integer> aOffset,
                Map<Integer, Integer> bOffset, ArrayList keyword, int mark) {
            this.name = name;
            this.next = next;
            this.visited = visited;
            this.degree = new LinkedHashMap<>();
            this.aOffset = new LinkedHashMap<>();
            this.bOffset = new LinkedHashMap<>();
            this.keyword = new ArrayList();
            this.mark = mark;
        }

        /**删除指定的某一边，然后返回原链表，
         *返回Vertex为头节点（即添加顶点的时候创建的头节点）
         */
        public Vertex removeNode(Vertex head, Edge toRemove) {
            /*toRemove.next != null 说明当前节点不是这条边中（即从头部添加的边）顶点
            name最后的那个节点，我们只需要把它值全部用下一个节点的值给它就行了*/
            if (head == null || toRemove == null)
            return head;
            // removeNode expects toRemove to be in head's chain. When toRemove has a successor,
            // that successor's name, weight and link are copied into toRemove, so the successor
            // object drops out while toRemove stays; e.g. removing B from A→B→C leaves A followed
            // by B's node, which now holds C's data. Only a tail node needs the predecessor search
            // below.
            if (toRemove.next != null) {
                // 为删除节点的下一个节点
                Edge toRemoveNext = toRemove.next;
                // 把要删除的节点的值替换为其下一个节点值，最 高效的思想
                toRemove.weight = toRemoveNext.weight;
                toRemove.name = toRemoveNext.name;
                toRemove.next = toRemoveNext.next;
                return head;
            }
            // 对于要删除的是head的下一个节点的情况
            if (head.next == toRemove) {
                // toRemove is both the first and the last edge, so the chain becomes empty.
                head.next = null;
                return head;
            }

            // 是这条边中最后一个顶点的情况，我们需要用循环来找到为删除节点前一个节点
            Edge tmp = head.next;
            // Walks from the first edge to the node whose next is toRemove; because toRemove has
            // no successor, cutting that link drops exactly the last edge.
            while (true) {
                if (tmp.next == toRemove) {
                    // 已经找到了删除节点的前一个节点，把它的next置为null就行
                    tmp.next = null;
                    break;
                }
                tmp = tmp.next;
            }
            return head;
        }

        /**
         * 对aOffset的Map集合进行排序  从大到小排序，值为0的项不保留
         * @param offset
         * @return
         */

        public Map<Integer, Integer> sortedOffset(Map<Integer, Integer> offset){
            // LinkedHashMap keeps insertion order, so entries added in sorted order reach the
            // caller in descending order; e.g. {1=3, 2=0, 3=5} yields {3=5, 1=3}.
            Map<Integer,Integer> sortedMapByValue = new LinkedHashMap<>();
            List<Map.Entry<Integer,Integer>> list = new ArrayList<>(offset.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
                @Override
                public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                    // Comparing o2 to o1 reverses the natural order, putting the largest value
                    // first; Collections.sort is stable, so equal values keep the input map's
                    // order.
                    return (o2.getValue()).compareTo(o1.getValue());
                }
            });
            for (int i = 0; i < list.size(); i++) {
                // Zero-valued entries are skipped while copying, so the result can be smaller than
                // the input.
                if(list.get(i).getValue() == 0){
                    continue;
                }
                Map.Entry<Integer, Integer> entry = list.get(i);
                sortedMapByValue.put(entry.getKey(), entry.getValue());
            }
            return sortedMapByValue;
        }
    }

    /**
     * Holder for a nested integer map; getMaxDegree fills realDegreeMap with a single entry, key 1
     * mapped to the vertex's edge count.
     */
    public static class degreeMap{
        public Map<Integer, Integer> realDegreeMap = new LinkedHashMap<>();
    }

    // Map集合，用来存放图的顶点集，其中key=顶点的名字，value就是顶点
    public Map<String, Vertex> vertexsMap = new LinkedHashMap<>();

    /**
     * 对无标签的bipartite graph的顶点进行degree的计算和更新
     * k代表真实的degree
     * @return
     */
    public int getMaxDegree(){
        // Counts each vertex's chain length, stores it in that vertex's degree map, and returns
        // the largest count; an empty graph returns 0. Each call replaces every vertex's stored
        // degree.
        int maxDegree = 0;
        Set set = vertexsMap.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry<String,Vertex> entry = (Map.Entry)iterator.next();
            Vertex vertex = entry.getValue();
            //遍历该点的边
            Edge edge = vertex.next;
            int degreeCount = 0;
            while(edge != null) {
                degreeCount ++;
                edge = edge.next;
            }
            degreeMap tempDegreeMap = new degreeMap();
            tempDegreeMap.realDegreeMap.put(1,degreeCount);
            vertex.degree.put(1,tempDegreeMap);
            if(degreeCount > maxDegree){
                maxDegree = degreeCount;
            }
        }
        return maxDegree;
    }

    /**
     * 该方法只向上层图中似乎添加顶点和边
     * @param begin
     * @param end
     * @param weight
     */
    public void upperGraphInsertEdge(String begin, String end, float weight) {
        // Only begin is added to vertexsMap; end is recorded only as a name on the new edge. A
        // newly created begin vertex gets mark 0, while an existing one keeps its mark. Duplicate
        // edges are appended again, and each insert walks the whole chain, so adding n edges to
        // one vertex costs O(n²).
        Vertex beginVertex = vertexsMap.get(begin);
        if (beginVertex == null) {
            // 出现顶点集中不存在当前操作的顶点的情况，就建立这个顶点
            beginVertex = new Vertex(begin, null, false, null, null, null, null, 0);
            vertexsMap.put(begin, beginVertex);
        }
        Edge edge = new Edge(end, weight, null); // 构造该邻接顶点

        if (beginVertex.next != null) {
            Edge index = beginVertex.next;
            // 找到最后一个边节点的位置
            while (true) {
                if (index.next != null) {
                    index = index.next;
                } else {
                    break;
                }
            }
            index.next = edge;    // 在最后一个邻接顶点的后面添加该邻接顶点
        } else {
            // 没有边直接添加在 顶点的Next后面
            beginVertex.next = edge;
        }
    }

    /**
     * 该方法只向下层图中似乎添加顶点和边
     * @param begin
     * @param end
     * @param weight
     */
    public void lowerGraphInsertEdge(String begin, String end, float weight) {
        // Same as upperGraphInsertEdge except that a newly created begin vertex gets mark 1;
        // getC4Graph relies on this to place its selected vertices on the lower side.
        Vertex beginVertex = vertexsMap.get(begin);
        if (beginVertex == null) {
            // 出现顶点集中不存在当前操作的顶点的情况，就建立这个顶点
            beginVertex = new Vertex(begin, null, false, null, null, null, null, 1);
            vertexsMap.put(begin, beginVertex);
        }
        Edge edge = new Edge(end, weight, null); // 构造该邻接顶点

        if (beginVertex.next != null) {
            Edge index = beginVertex.next;
            // 找到最后一个边节点的位置
            while (true) {
                if (index.next != null) {
                    index = index.next;
                } else {
                    break;
                }
            }
            index.next = edge;    // 在最后一个邻接顶点的后面添加该邻接顶点
        } else {
            // 没有边直接添加在 顶点的Next后面
            beginVertex.next = edge;
        }
    }

    /**
     * 给一个Vertex的 Edge按权重从低到高排序 采用冒泡排序算法 时间复杂度O(n*n)
     */
    public Vertex bubbleSort(Vertex head) {

        // Returns at once when the vertex is missing or has no edges, so the loops below can
        // assume at least one edge.
        if (head == null || head.next == null) {
            return head;
        }
        // tail is the first node of the already sorted suffix, and null means nothing is sorted
        // yet. Each inner pass carries the largest remaining weight up to just before tail, then
        // moves tail back one node. Example with weights 3,1,2: pass one gives 1,3,2 then 1,2,3
        // and sets tail to the last node; pass two finds 1 and 2 in order and sets tail to the
        // middle node; the outer check then sees the first node's next equal to tail and stops.
        Edge cur = head.next;
        // 记录（已经排好序的表的）表头节点
        Edge tail = null;
        while (true) {
            if (cur.next == tail) {
                // 只剩下一个节点，已经排好序了
                break;
            }
            while (true) {
                if (cur.next == tail) {
                    // 已经找到本次循环的最后一个节点了
                    tail = cur;
                    cur = head.next;
                    break;
                }
                // The strict comparison never swaps equal weights, so ties keep their order. Only
                // name and weight move and the next links stay, so any held reference to an Edge
                // object afterwards sees different data.
                if (cur.weight > cur.next.weight) {
                    // 交换这两个 顶点 各属性的值
                    float tmp = cur.weight;
                    String name = cur.name;
                    cur.weight = cur.next.weight;
                    cur.name = cur.next.name;
                    cur.next.weight = tmp;
                    cur.next.name = name;
                }
                cur = cur.next;

            }
        }
        return head;

    }

    /**
     * 按权重从低到高 给 vertex集合的每一个顶点的 边 排序
     */
    public void sortByWeight(){
        // Sorts each vertex's chain in map order; bubbleSort leaves vertices without edges
        // unchanged.
        Set set = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry<String,Vertex> entry = (Map.Entry)iterator.next();
            Vertex vertex = entry.getValue();
            bubbleSort(vertex);
        }
    }

    /**
     * 针对当前比较的aConstraint的offset进行排序 排序的过程只交换边的名字和权重，序号不变
     * @param dataReader
     * @param head
     * @param aConstraint
     * @return
     */
    public Vertex nowAConstraintOffsetSort(DataReader dataReader, Vertex head, int aConstraint){
        // Sorts head's edges in descending order of each neighbor's aOffset entry for aConstraint,
        // using the same bubble pass and tail marker as bubbleSort. Each neighbor is looked up in
        // the opposite graph held by dataReader, lowerGraph for a mark 0 vertex and upperGraph for
        // a mark 1 vertex, so every neighbor name must exist there.
        if(head == null || head.next == null)
        {
            return head;
        }
        int vertexMark = head.mark; // 确定图的类型
        Edge cur = head.next;
        // 记录（已经排好序的表的）表头节点
        Edge tail = null;
        // Hold the two offsets compared in the current step; for marks 0 and 1 they are refilled
        // before each comparison.
        int curOffset = 0;
        int curNextOffset = 0;
        while(true)
        {
            if(cur.next == tail)
            {
                // 只剩下一个节点，已经排好序了
                break;
            }
            while(true)
            {
                if(cur.next == tail)
                {

                    // 已经找到本次循环的最后一个节点了
                    tail = cur;
                    cur = head.next;
                    break;
                }
                // 获取当前节点offset和下一个节点的offset
                // 对于上层图顶点
                if(vertexMark == 0){
                    // A constraint absent from the neighbor's aOffset counts as offset 0, so
                    // neighbors without an entry sink toward the end.
                    if(dataReader.lowerGraph.vertexsMap.get(cur.name).aOffset.get(aConstraint) == null){
                        curOffset = 0;
                    }else{
                        curOffset = dataReader.lowerGraph.vertexsMap.get(cur.name).aOffset.get(aConstraint);
                    }
                    if(dataReader.lowerGraph.vertexsMap.get(cur.next.name).aOffset.get(aConstraint) == null){
                        curNextOffset = 0;
                    }else{
                        curNextOffset = dataReader.lowerGraph.vertexsMap.get(cur.next.name).aOffset.get(aConstraint);
                    }
                }else if(vertexMark == 1){
                    if(dataReader.upperGraph.vertexsMap.get(cur.name).aOffset.get(aConstraint) == null){
                        curOffset = 0;
                    }else{
                        curOffset = dataReader.upperGraph.vertexsMap.get(cur.name).aOffset.get(aConstraint);
                    }
                    if(dataReader.upperGraph.vertexsMap.get(cur.next.name).aOffset.get(aConstraint) == null){
                        curNextOffset = 0;
                    }else{
                        curNextOffset = dataReader.upperGraph.vertexsMap.get(cur.next.name).aOffset.get(aConstraint);
                    }
                }
                // Swapping only on a strictly smaller offset keeps neighbors with equal offsets in
                // their current order, so if bubbleSort ran first, ties stay in ascending weight
                // order. Name and weight move together, so each edge keeps the weight that belongs
                // to its neighbor.
                if(curOffset < curNextOffset){
                    // 交换这两个 顶点 的名字和以及该顶点边的名字，使所指向的顶点始终为对应offset的顶点
                    float tmp = cur.weight;
                    String name = cur.name;
                    cur.weight = cur.next.weight;
                    cur.name = cur.next.name;
                    cur.next.weight = tmp;
                    cur.next.name = name;
                }

                cur = cur.next;
            }
        }
        return head;

    }


    /**
     * 根据nowAConstraint的offset的offset从大到小将所有点的边以此进行排序
     * @param dataReader
     * @param aConstraint
     */
    public void sortByNowAConstraintOffset(DataReader dataReader, int aConstraint){
        // Applies nowAConstraintOffsetSort to every vertex of this graph; dataReader must hold the
        // opposite-side graph whose vertices carry the aOffset entries.
        Set set = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry<String,Vertex> entry = (Map.Entry)iterator.next();
            Vertex vertex = entry.getValue();
            nowAConstraintOffsetSort(dataReader, vertex, aConstraint);
        }

    }

    /**
     * Prints one line per edge; vertices without edges produce no output.
     */
    public void print() {
        Set set = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator.next();
            Vertex vertex = entry.getValue();
            //遍历该点的边
            Edge edge = vertex.next;
            while (edge != null) {
                System.out.println(vertex.name + " 指向 " + edge.name + " 权值为：" + edge.weight);
                edge = edge.next;
            }
        }
    }

    /**
     * 对上层图计算整体的average weight
     * @return
     */
    public double averageWeightCompute(){
        // Mean weight over the edges leaving mark 0 vertices only; e.g. weights 4, 2 and 3 give 9
        // / 3 = 3.0. With no such edges this is 0.0 / 0.0, which yields NaN in double arithmetic.
        double totalWeight = 0;
        double edgeNum = 0;
        Set set = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator.next();
            Vertex vertex = entry.getValue();
            if(vertex.mark == 0){
                //遍历该点的边
                Edge edge = vertex.next;
                while (edge != null) {
                    totalWeight += edge.weight;
                    edgeNum ++;
                    edge = edge.next;
                }
            }
        }
        return totalWeight / edgeNum;
    }


    /**
     * 对上层图计算整体的density
     * @return
     */
    public double densityCompute(){
        // Divides the number of edges leaving mark 0 vertices by the square root of the product of
        // the mark 0 and mark 1 vertex counts; e.g. 6 edges, 4 upper and 9 lower vertices give 6 /
        // √36 = 1.0. Vertices marked 2 fall in neither group, and a zero count in either group
        // makes the divisor zero.
        double edgeNum = 0;
        double uNum = 0;
        double lNum = 0;
        Set set = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator.next();
            Vertex vertex = entry.getValue();
            if(vertex.mark == 0){
                // 为上层图顶点的情况
                uNum ++;
                //遍历该点的边
                Edge edge = vertex.next;
                while (edge != null) {
                    edgeNum ++;
                    edge = edge.next;
                }
            }else if (vertex.mark == 1){
                lNum++;
            }
        }
        return (edgeNum) /  Math.sqrt(uNum * lNum);
    }

    /**
     * 对于上层图，找到边的平均权重不小于4的顶点并以此为基础建立4-C图
     * @return
     */
    public GraphAdjList getC4Graph(){
        // Works in two passes over the map. The first marks a vertex 2 when the mean weight of its
        // edges is at least 4; e.g. weights 5, 4, 3 average 4.0 and qualify. This overwrites the
        // vertex's mark in this graph. A vertex with no edges computes 0/0, which is NaN and never
        // compares as at least 4, so it is not marked.
        GraphAdjList c4Graph = new GraphAdjList();
        double totalRank = 0;
        double edgeNum = 0;
        double averageRank = 0;
        // 遍历所有顶点，找到所有平均权重不小于4的顶点，并打上标记
        Set set = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator.next();
            Vertex vertex = entry.getValue();
            //遍历该点的边
            Edge edge = vertex.next;
            while (edge != null) {
                totalRank += edge.weight;
                edgeNum ++;
                edge = edge.next;
            }
            averageRank = totalRank / edgeNum;
            if(averageRank >= 4){
                vertex.mark = 2;
            }
            // Counters are reset so the next vertex's average does not include this vertex's
            // edges.
            totalRank = 0;
            edgeNum = 0;
            averageRank = 0;
        }
        // 在新图中创建上述顶点及其邻边
        Set set2 = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator2 = set2.iterator();
        // Copies each edge of a marked vertex into the new graph in both directions: the marked
        // vertex becomes a lower (mark 1) vertex and each neighbor becomes an upper (mark 0)
        // vertex pointing back to it. A name keeps the mark of whichever insert creates it first.
        while(iterator2.hasNext()){
            Map.Entry<String,Vertex> entry = (Map.Entry)iterator2.next();
            Vertex vertex = entry.getValue();
            if (vertex.mark == 2){
                Edge edge = vertex.next;
                while (edge != null) {
                    c4Graph.lowerGraphInsertEdge(vertex.name, edge.name, edge.weight);
                    c4Graph.upperGraphInsertEdge(edge.name, vertex.name, edge.weight);
                    edge = edge.next;
                }
            }
        }
        return c4Graph;
    }

    /**
     * Among mark 0 vertices, counts those whose number of edges with weight at least 4 is at most
     * 0.6 times aConstraint, and returns their share of all mark 0 vertices. Example: aConstraint
     * 5 gives a boundary of 3.0; a vertex with weights 5, 4, 4, 2 has three such edges and is
     * counted. With no mark 0 vertices the result is NaN.
     */
    public double dislikeUserCompute(double aConstraint){
        // 好评个数不超过aConstraint的0.6倍的user占比
        double boundary = aConstraint * 0.6;
        double goodRatingNum = 0;
        double dislikeUserNum = 0;
        double userNum = 0;
        Set set = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator.next();
            Vertex vertex = entry.getValue();
            if (vertex.mark == 0){
                //是user类型图
                userNum ++;
                // 统计好评个数
                Edge edge = vertex.next;
                while(edge != null){
                    if(edge.weight >= 4){
                        goodRatingNum ++;
                    }
                    edge = edge.next;
                }
                if(goodRatingNum <= boundary){
                    dislikeUserNum ++;
                }
                // Reset for each vertex so counts do not accumulate across vertices.
                goodRatingNum = 0;
            }
        }
        return (dislikeUserNum) / (userNum);
    }

    /**
     * 对下层图的图进行关键词的添加，完成二分图的所有顶点的关键词的添加
     */
    public void addLowerVertexKeyword(GraphAdjList keywordSource){
        // Fills only mark 1 vertices whose list is still empty. The assignment makes the vertex
        // share keywordSource's list object, so later changes through either graph show in both.
        // Each such name must exist in keywordSource.
        Set set3 = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator3 = set3.iterator();
        while (iterator3.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator3.next();
            Vertex vertex = entry.getValue();
            if(vertex.mark == 1 && vertex.keyword.isEmpty()){
                vertex.keyword = keywordSource.vertexsMap.get(vertex.name).keyword;
            }

        }
    }

    /**
     * 对上层图的图进行关键词的添加，完成二分图的所有顶点的关键词的添加
     */
    public void addUpperVertexKeyword(){
        // Gives each mark 0 vertex with an empty list the union of its neighbors' keyword lists,
        // in first-seen order. Neighbors are looked up in this same map, so it must hold both
        // sides, and only neighbor lists filled before this call, e.g. by addLowerVertexKeyword,
        // contribute.
        Set set4 = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator4 = set4.iterator();
        while (iterator4.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator4.next();
            Vertex vertex = entry.getValue();
            if(vertex.mark == 0 && vertex.keyword.isEmpty()){
                //遍历该点涉及的关键词
                Edge edge = vertex.next;
                while (edge != null) {
                    ArrayList tempArraylist = vertexsMap.get(edge.name).keyword;
                    for (int i = 0; i < tempArraylist.size(); i++) {
                        // 去除重复的关键词
                        if(!vertex.keyword.contains(tempArraylist.get(i))){
                            vertex.keyword.add(tempArraylist.get(i));
                        }

                    }
                    edge = edge.next;
                }
            }
        }
    }

    /**
     * 统计所有顶点关键词的总个数
     */
    public int keywordNumCompute(){
        // Sums the list sizes, so a keyword held by several vertices is counted once for each of
        // them.
        int num = 0;
        Set set4 = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator4 = set4.iterator();
        while (iterator4.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator4.next();
            Vertex vertex = entry.getValue();
            if(!vertex.keyword.isEmpty()){
                num += vertex.keyword.size();
            }
        }
        return num;
    }

    /**
     * 对上层图模捕捉到的关键词的个数进行统计，重复的关键词只算一次
     * @return
     */
    public int noRepeatKeywordNumCompute(){
        // Collects distinct keywords by equals and returns how many there are; unlike
        // keywordNumCompute, a keyword shared by several vertices counts once. Vertices of every
        // mark are scanned.
        ArrayList keywordSet = new ArrayList();
        Set set4 = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator4 = set4.iterator();
        while (iterator4.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator4.next();
            Vertex vertex = entry.getValue();
            if(!vertex.keyword.isEmpty()){
                for (int i = 0; i < vertex.keyword.size(); i++) {
                    if(!keywordSet.contains(vertex.keyword.get(i))){
                        keywordSet.add(vertex.keyword.get(i));
                    }
                }
            }
        }
        return keywordSet.size();
    }

    /**
     * 对上层图的顶点的平均degree进行统计
     * @return
     */
    public double vertexAverageDegreeCompute(){
        // Reads the degree that getMaxDegree stores under key 1 of both maps, so getMaxDegree must
        // have run on this graph after its last vertex was added. Dividing by the vertex count
        // gives NaN for an empty graph.
        double allDegree = 0;
        Set set4 = vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator4 = set4.iterator();
        while (iterator4.hasNext()) {
            Map.Entry<String, Vertex> entry = (Map.Entry) iterator4.next();
            Vertex vertex = entry.getValue();
            allDegree += vertex.degree.get(1).realDegreeMap.get(1);
        }
        return allDegree / vertexsMap.size();
    }


    // 测试
    public static void main(String[] args) {
        // The graph is built empty, so the loop body never runs and print outputs nothing.
        GraphAdjList graph = new GraphAdjList();
        Set set = graph.vertexsMap.entrySet();
        //用迭代器来遍历vertex集合
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, GraphAdjList.Vertex> entry = (Map.Entry) iterator.next();
            GraphAdjList.Vertex vertex = entry.getValue();
            //遍历该点的边
            GraphAdjList.Edge edge = vertex.next;
            while (edge != null) {
                degreeMap map = new degreeMap();
                map.realDegreeMap.put(1,1);
                edge = edge.next;
            }
        }
        graph.print();
    }

}
