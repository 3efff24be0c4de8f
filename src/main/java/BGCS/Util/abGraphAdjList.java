/*
 * Stores a two-layer graph as adjacency lists: a name-to-Vertex map where each Vertex heads a
 * singly linked chain of Edge nodes and mark 0 or 1 tells the layer. An undirected link is kept as
 * two directed entries, one in each endpoint's chain, and the pruning, copying and removal code
 * inserts or deletes both entries together. removeNoSatisfyABVertex peels off vertices whose
 * degree is below a per-layer threshold and may restore the edges removed in the current round.
 * breathFirstSearch copies the part reachable from a query vertex into a new graph. The scoring
 * and keyword methods then read that graph's edges, keyword lists and keywordScore values, so
 * keywordScoreCompute must run before the two keyword-score averages.
 */
package main.java.BGCS.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class abGraphAdjList {

    /**
     * 定义一个内部类Edge,用来表示边表中的一条边
     */
    public class Edge{
        /**
         * Name of the neighbouring vertex, used as a key into vertexsMap to reach that neighbour.
         */
        public String name;
        public float weight;
        public Edge next;
        Edge(String name,float weight,Edge next){
            this.name=name;
            this.weight=weight;
            this.next=next;
        }
    }

    /**
     * 定义一个内部类Vertex,用来表示上、下层图的顶点表。
     * 使用mark来标记Vertex标号，为0的表示上层，为1的表示下层
     */
    public class Vertex{
        public String name;
        public Edge next;
        /**
         * Set by breathFirstSearch and never cleared here, so a later search on the same instance
         * does not expand a vertex again.
         */
        public boolean visited;
        /**
         * Number of Edge nodes in this vertex's chain; the insert methods add one per call and
         * removeNode subtracts one per removed edge.
         */
        public int degree;
        public ArrayList keyword; // 用来存放图结点的关键词组
        public int keywordScore;
        public int mark;
        Vertex(String name, Edge next,boolean visited,int degree,ArrayList keyword,int keywordScore,int mark) {
            this.name = name;
            this.next = next;
            this.visited=visited;
            this.degree=degree;
            // The keyword argument is not stored, so every vertex starts with its own empty list;
            // the isEmpty checks in the keyword methods depend on this.
            this.keyword=new ArrayList();
            this.keywordScore=keywordScore;
            this.mark=mark;
        }

        /**
         * Returns the entries ordered by value from high to low with zero-valued entries dropped,
         * e.g. {1=3, 2=0, 3=5} becomes {3=5, 1=3}; Collections.sort is stable, so equal values
         * keep the input map's iteration order.
         */
        public Map<Integer, Integer> sortedOffset(Map<Integer, Integer> offset){
            //将offset按值从大到小排序，值为0的项不保留
            LinkedHashMap<Integer,Integer> sortedMapByValue=new LinkedHashMap<>();
            //1.offset.entrySet()得到entryset集合
            List<Map.Entry<Integer,Integer>> list=new ArrayList<>(offset.entrySet());
            //2. 通过Collections集合工具类调用sort方法进行排序
            Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
                @Override
                public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                    return o2.getValue().compareTo(o1.getValue());
                }
            });
            //3.由于map接口没有set方法，只能使用put方法将list数值按顺序赋值到linkhashmap中
            for (int i=0;i<list.size();i++){
                // Sorting happens first, so skipping zeros here leaves the order of the remaining
                // entries intact.
                if(list.get(i).getValue()!=0){
                    Map.Entry<Integer,Integer> entry2=list.get(i);
                    sortedMapByValue.put(entry2.getKey(),entry2.getValue());
                }
            }
            return sortedMapByValue;
        }

    }


    /**
     * A LinkedHashMap, so every scan below visits vertices in the order they were first inserted;
     * this decides which failing vertex removeNoSatisfyABVertex picks first.
     */
    public Map<String,Vertex> vertexsMap;

    public abGraphAdjList(){
        this.vertexsMap=new LinkedHashMap<>();
    }

    /**
     * 插入一条边（上层图）
     * @param begin
     * @param end
     * @param weight
     */
    public void upperGraphInsertEdge(String begin, String end,float weight){

        // A missing start vertex is created as upper layer (mark 0); an existing vertex keeps its
        // mark. Duplicate edges are not checked, so the same pair inserted twice gives two nodes
        // and degree 2.
        Vertex beginVertex=vertexsMap.get(begin);
        if (beginVertex==null){
            beginVertex=new Vertex(begin, null,false,0,null,0,0);
            this.vertexsMap.put(begin,beginVertex);
        }
        Edge edge=new Edge(end,weight, null);
        Edge temp;
        if(beginVertex.next!=null){
            // Walks to the last node so new edges are appended and chains keep insertion order.
            for(temp= beginVertex.next;temp.next!=null;temp=temp.next);
            temp.next=edge;
        }
        else {
            beginVertex.next=edge;
        }
        beginVertex.degree++;
    }

    /**
     * 插入一条边（下层图）
     * @param begin
     * @param end
     * @param weight
     */
    public void lowerGraphInsertEdge(String begin, String end,float weight){

        Vertex beginVertex=vertexsMap.get(begin);
        if (beginVertex==null){
            // Same as the upper insert except that a newly created start vertex gets mark 1.
            beginVertex=new Vertex(begin, null,false,0,null,0,1);
            this.vertexsMap.put(begin,beginVertex);
        }
        Edge edge=new Edge(end,weight, null);
        Edge temp;
        if(beginVertex.next!=null){
            for(temp= beginVertex.next;temp.next!=null;temp=temp.next);
            temp.next=edge;
        }
        else {
            beginVertex.next=edge;
        }
        beginVertex.degree++;
    }

    /**
     * 打印度数小于约束的顶点数量
     */
    public void print(int aConstraint){
        int noSatisfiedNum=0;
        Set set = vertexsMap.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator.next();
            Vertex vertex=entry.getValue();
            // Counts vertices of both layers against the same threshold.
            if(vertex.degree<aConstraint){
                noSatisfiedNum++;
            }
        }
        System.out.println("不满足约束的顶点数量为："+noSatisfiedNum);
    }

    /**
     * 对图进行按权重排序。
     * @param head
     * @return
     */
    public Vertex bubbleSort(Vertex head) {
        // Sorts one vertex's chain by ascending weight. It swaps the name and weight stored in
        // neighbouring nodes instead of relinking them, so Edge objects stay in place but may hold
        // other data afterwards.
        if (head == null || head.next == null){
            return head;
        }
        Edge cur, tail = null;
        // tail marks the start of the already sorted suffix; each pass pushes the heaviest
        // unsorted weight just before it. For weights 3,1,2 the first pass gives 1,2,3 and later
        // passes stop early as tail moves forward.
        while (head.next != tail){
            cur = head.next;
            while (cur.next != tail) {
                // Strict comparison, so equal weights are never swapped and keep their relative
                // order.
                if (cur.weight>cur.next.weight) {
                    float tmp = cur.weight;
                    String name=cur.name;
                    cur.weight = cur.next.weight;
                    cur.name=cur.next.name;
                    cur.next.weight = tmp;
                    cur.next.name=name;
                }
                cur = cur.next;
            }
            tail = cur;
        }
        return head;
    }

    /**
     * Sorts the chain of each vertex in the map in place.
     */
    public void sortByWeight(){
        Set set = vertexsMap.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator.next();
            Vertex vertex=entry.getValue();
            bubbleSort(vertex);
        }
    }

    /**
     * 删除图中一条边，该方法用于单条边的删除，若后面要实现顶点删除则需另写一个方法
     * @param headName
     * @param toRemoveName
     * @return
     */
    public Vertex removeNode(String headName,String toRemoveName){
        // Removes the first edge named toRemoveName from headName's chain only; the reverse entry
        // must be removed by a second call. Returns the head vertex, or null when the head or edge
        // is not found or when the vertex was dropped.
        Vertex head=vertexsMap.get(headName);
        if (head==null){
            return null;
        }
        Edge toRemove=head.next;
        while (toRemove!=null&&!toRemove.name.equals(toRemoveName)){
            toRemove=toRemove.next;
        }
        if (toRemove==null){
            return null;
        }
        //Case：删除结点不是尾结点
        if (toRemove.next!=null){
            // For a node that is not the tail, the successor's data is copied into it and the
            // successor is unlinked. A caller holding the found node afterwards sees the next
            // edge's data.
            Edge toRemoveNext=toRemove.next;
            toRemove.weight=toRemoveNext.weight;
            toRemove.name=toRemoveNext.name;
            toRemove.next=toRemoveNext.next;
            head.degree--;
            return head;
        }
        //Case:链表仅有一个结点的时候
        if (head.next==toRemove){
            // Removing the only edge also removes the vertex from vertexsMap, so a vertex with an
            // empty chain is not left in the map by this method.
            head.next=null;
            head.degree--;
            vertexsMap.remove(headName);
            return null;
        }

        Edge tmp=head.next;
        // The tail node has no successor to copy from, so the predecessor is located and cut off
        // from it.
        while (tmp.next!=toRemove){
            tmp=tmp.next;
        }
        tmp.next=null;
        head.degree--;
        return head;
    }

    /**
     * Removes both directed entries of each edge, taking the first one in the chain each time. The
     * loop ends when removeNode clears head.next on the last edge and drops the vertex. The method
     * returns null whatever happens.
     */
    public Vertex removeVertex(String needRemoveVertex){
        Vertex head=vertexsMap.get(needRemoveVertex);
        //逐条删除该顶点的边（双向），删除最后一条边时removeNode会将该顶点移出vertexsMap
        while (head!=null&&head.next!=null){
            // A neighbour whose last entry is removed here is also dropped from vertexsMap by
            // removeNode.
            String needRemoveEdgeName=head.next.name;
            removeNode(needRemoveVertex,needRemoveEdgeName);
            removeNode(needRemoveEdgeName,needRemoveVertex);
        }
        return null;
    }

    /**
     * 从qNode出发进行广度遍历，遍历到的边插入到新图S中
     * 对于每个点，先拿出该顶点对应的边表，然后尝试插入到S中。
     * 插入到新图S中，则还需包含以下判断：
     * 若S中无此顶点，则创建顶点，将边信息插入。
     * 若S中有此顶点，则遍历此顶点对应边表，判断有无此点，无此点进行插入
     */


    public abGraphAdjList breathFirstSearch(String qNode){
        //results即保存的就是广度遍历的S结果
        abGraphAdjList bfsResult=new abGraphAdjList();

        // qNode must be a key of vertexsMap, since the polled name is looked up and its fields are
        // read with no null check.
        Queue<String>queue=new LinkedList<>();
        // 将查询结点存入队列中
        queue.offer(qNode);
        while(!queue.isEmpty()){ //不为空时
            // 队首元素
            String u = queue.poll();
            // 遍历顶点u
            Vertex tempVertex = vertexsMap.get(u);
            //boolean visited设置
            if (tempVertex.visited==false){
                // A name can be queued several times; this flag makes sure its edges are expanded
                // once.
                tempVertex.visited = true;
                // 遍历该顶点的所有边
                int vertexMark = tempVertex.mark;
                for (Edge tempEdge = tempVertex.next; tempEdge != null; tempEdge = tempEdge.next) {
                    // The edge check looks only at the current vertex's chain in the result. For
                    // an upper A linked to lower x, expanding A inserts A→x and x→A; expanding x
                    // then finds A in x's chain and skips it, so each link is copied once.
                    Vertex tempVertex2 = bfsResult.vertexsMap.get(tempVertex.name);
                    //判断是否为空，为空进行新点插入
                    if (tempVertex2!=null){
                        //不为空，判断tempEdge 有无出现在边表中
                        Edge tempEdge2=tempVertex2.next;
                        int flag=0;
                        while (tempEdge2!=null){
                            if (tempEdge2.name.equals(tempEdge.name)){
                                flag=1;
                                break;
                            }
                            else {
                                tempEdge2=tempEdge2.next;
                            }
                        }
                        // Found edges are neither inserted nor queued, because their far end was
                        // reached when the reverse entry was added.
                        if (flag==0){
                            //不为空+edge无：插入
                            if (vertexMark == 0){
                                // Both directions are inserted. A vertex that is new to the result
                                // gets its layer from the source vertex's mark: the source side
                                // keeps its layer and the neighbour gets the other one.
                                bfsResult.upperGraphInsertEdge(tempVertex.name,tempEdge.name,tempEdge.weight);
                                bfsResult.lowerGraphInsertEdge(tempEdge.name,tempVertex.name,tempEdge.weight);
                            }
                            else if (vertexMark == 1){
                                bfsResult.lowerGraphInsertEdge(tempVertex.name,tempEdge.name,tempEdge.weight);
                                bfsResult.upperGraphInsertEdge(tempEdge.name,tempVertex.name,tempEdge.weight);
                            }
                            queue.offer(tempEdge.name);
                        }
                    }
                    else {
                        //进行插入
                        if (vertexMark == 0){
                            bfsResult.upperGraphInsertEdge(tempVertex.name,tempEdge.name,tempEdge.weight);
                            bfsResult.lowerGraphInsertEdge(tempEdge.name,tempVertex.name,tempEdge.weight);
                        }
                        else if (vertexMark == 1){
                            bfsResult.lowerGraphInsertEdge(tempVertex.name,tempEdge.name,tempEdge.weight);
                            bfsResult.upperGraphInsertEdge(tempEdge.name,tempVertex.name,tempEdge.weight);
                        }
                        queue.offer(tempEdge.name);
                    }

                }
            }
        }
        return bfsResult;
    }
/************************************************    评分体系    ****************************************************/
    /**
     * 计算社区的平均边权（Mu）
     * Mu=（上层U中点的各边权重之和）与（上层中所有点的边数之和）的比值。
     */
    public double averageWeightCompute(){
        // Only upper-layer chains are summed, so each link counts once, e.g. weights 5 and 3 on
        // one user and 4 on another give 12/3 = 4.0. With no upper edges the result is 0/0, which
        // is NaN.
        double totalWeight=0;
        double edgeNum=0;
        Set set = vertexsMap.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator.next();
            Vertex vertex=entry.getValue();
            if (vertex.mark==0){
                //将Vertex对应的Edge表拿出来
                Edge tempEdge=vertex.next;
                while (tempEdge!=null){
                    totalWeight+=tempEdge.weight;
                    edgeNum++;
                    tempEdge= tempEdge.next;
                }
            }
        }
        return totalWeight/edgeNum;
    }

    /**
     * 计算社区密度Beta(度数根号相乘法)
     * @return
     */
    public double densityCompute(){
        double edgeNum=0.0;
        double uNum=0.0;
        double lNum=0.0;
        Set set = vertexsMap.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator.next();
            Vertex vertex=entry.getValue();
            if (vertex.mark==0){
                uNum++;
                Edge tempEdge=vertex.next;
                while (tempEdge!=null){
                    edgeNum++;
                    tempEdge=tempEdge.next;
                }
            }
            else if (vertex.mark==1){
                lNum++;
            }

        }
        // Links are counted from upper chains and divided by the geometric mean of the layer
        // sizes, e.g. 6 links, 2 upper and 3 lower vertices give 6/√6 ≈ 2.449.
        return edgeNum/Math.sqrt(uNum*lNum);
    }

    /**
     * 计算社区差评用户比例：上层顶点中好评边（边权不小于4）数量不超过aConstraint*0.6的用户所占比例。
     * @param aConstraint
     * @return
     */
    public double dislikeUserCompute(double aConstraint){
        // With aConstraint 5 the boundary is 3.0, so a user with three ratings of 4 or more counts
        // as disliking and one with four does not.
        double boundary=aConstraint*0.6;
        double goodRatingNum=0.0;
        double dislikeUserNum=0.0;
        double userNum=0.0;
        Set set = vertexsMap.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator.next();
            Vertex vertex=entry.getValue();
            if (vertex.mark==0){
                userNum++;
                Edge tempEdge=vertex.next;
                while (tempEdge!=null){
                    if (tempEdge.weight>=4){
                        goodRatingNum++;
                    }
                    tempEdge=tempEdge.next;
                }
                if (goodRatingNum<=boundary){
                    dislikeUserNum++;
                }
                // The counter is reset here because it is declared outside the loop and must
                // restart for each user.
                goodRatingNum=0.0;
            }
        }
       return dislikeUserNum/userNum;

    }
    /************************************************    评分体系    ****************************************************/




    /**********************************恢复图GC内含的UL层程序*************************************/
    /**
     * GCS算法中间内含的打补丁循环程序（思路）：
     * 1.将不满足程序的(可以通过顶点的degree来进行判断)上层顶点对应的所有边进行删除(需明确知道所删除的边是否为A-K的边)
     * 2.在进行删除边的过程中，若忽然Query点（也就是query顶点Qj）的degree不满足阈值了，则应立即结束程序。
     */
    public void removeNoSatisfyABVertex(int aConstraint, int bConstraint,String qNode){
        // Collects the edges removed in the current round, oriented from upper to lower vertex, so
        // they can be put back if the query vertex drops below its threshold.
        abGraphAdjList S=new abGraphAdjList();
        Queue<String> queue=new LinkedList<>();
        int goodABVertexNum=0;

    Iterator iterator;
    // Each round finds one failing vertex, then deletes it and everything that fails as a result.
    // The method returns when a full scan finds no failing vertex, when the map empties, or when a
    // restore occurs.
    while (vertexsMap.size()!=0){
        Set set = vertexsMap.entrySet();
        iterator = set.iterator();
        //扫描图G
        while(iterator.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator.next();
            Vertex vertex=entry.getValue();
            //检测是否有不符合顶点
            if (vertex.mark==0){
                // The scan breaks as soon as it enqueues a vertex, and no deletion happens inside
                // this iterator loop, so the map is never changed while it is being iterated.
                if(vertex.degree<aConstraint&&!queue.contains(vertex.name)){
                    queue.offer(vertex.name);
                    goodABVertexNum=0;
                    //break循环
                    break;
                 }
            }
            else if (vertex.mark==1){
                if(vertex.degree<bConstraint&&!queue.contains(vertex.name)){
                    queue.offer(vertex.name);
                    goodABVertexNum=0;
                    break;     //break循环
                }
            }
            // Counts vertices that passed; reaching the map size means every vertex meets its
            // layer's threshold.
            goodABVertexNum++;
            if (goodABVertexNum==vertexsMap.size()){
                return;
            }
        }
        //对不符合点进行删除
        while (!queue.isEmpty()){
            // A queued vertex may already be gone because its last edge was removed as a
            // neighbour's edge, so the lookup below can return null.
            String willDeleteVertexName= queue.poll();
            Vertex willDeleteVertex=vertexsMap.get(willDeleteVertexName);
            // Repeats until the vertex leaves the map. removeNode overwrites the current node with
            // its successor's data, so one pass over the upper-layer chain can pass over some
            // edges.
            while (willDeleteVertex!=null&&vertexsMap.get(willDeleteVertexName)!=null){
                if (willDeleteVertex.mark==0){
                    // 在G中删除对应不合格顶点的每一条边，并将其插入S中
                    Edge willDeleteEdge=willDeleteVertex.next;
                    while (willDeleteEdge!=null){
                        String willDeleteEdgeName=willDeleteEdge.name;
                        float willDeleteEdgeWeight=willDeleteEdge.weight;

                        // Both directed entries are deleted before the edge is saved in S, so the
                        // degrees read below already reflect the deletion.
                        removeNode(willDeleteVertexName,willDeleteEdgeName);
                        removeNode(willDeleteEdgeName,willDeleteVertexName);
                        S.upperGraphInsertEdge(willDeleteVertexName,willDeleteEdgeName,willDeleteEdgeWeight);
                        //注意！！往下一层遍历的时候，都需要进行一个判断，看 vertexsMap.get（willDeleteEdgeName）即下层顶点是否存在
                        if(vertexsMap.get(willDeleteEdgeName)!=null){
                            if (vertexsMap.get(willDeleteEdgeName).degree<bConstraint&&!queue.contains(willDeleteEdgeName)){
                                queue.offer(willDeleteEdgeName);
                            }
                        }
                        // Reads next from a node that removeNode may have just overwritten in
                        // place.
                        willDeleteEdge= willDeleteEdge.next;
                    }
                }
                else if (willDeleteVertex.mark==1){
                    Edge willDeleteEdge=willDeleteVertex.next;
                    while (willDeleteEdge!=null){
                        String willDeleteEdgeName=willDeleteEdge.name;
                        float willDeleteEdgeWeight=willDeleteEdge.weight;
                        // The next node is captured before removeNode runs. Its name is still
                        // readable after it is unlinked, so this walk visits each original edge
                        // name.
                        willDeleteEdge= willDeleteEdge.next;
                        removeNode(willDeleteVertexName,willDeleteEdgeName);
                        removeNode(willDeleteEdgeName,willDeleteVertexName);
                        // Stored as upper→lower, the same orientation as in the upper-layer
                        // branch, so the restore loop can rebuild both entries from each record.
                        S.upperGraphInsertEdge(willDeleteEdgeName,willDeleteVertexName,willDeleteEdgeWeight);
                        //相邻的上层顶点可能已被删除，此时vertexsMap.get（willDeleteEdgeName）为空
                        if(vertexsMap.get(willDeleteEdgeName)!=null){
                            // The query vertex is checked only when one of its lower neighbours is
                            // deleted. If its degree falls below aConstraint, every edge removed
                            // this round is put back in both directions and the method ends.
                            if (willDeleteEdgeName.equals(qNode)&&vertexsMap.get(qNode).degree<aConstraint){
                                //如果删除的点为qNode点，还要考虑将S中顶点的边补回到原图中来
                                Set set5 = S.vertexsMap.entrySet();
                                Iterator iterator5 = set5.iterator();
                                while(iterator5.hasNext()) {
                                    Map.Entry<String,Vertex> entry5 = (Map.Entry<String,Vertex>) iterator5.next();
                                    Vertex vertex5=entry5.getValue();
                                    Edge edge5=vertex5.next;
                                    while (edge5!=null){
                                        // Edges are appended to the chain ends, so restored links
                                        // may sit in a different chain position than before.
                                        this.upperGraphInsertEdge(vertex5.name,edge5.name,edge5.weight);
                                        this.lowerGraphInsertEdge(edge5.name,vertex5.name,edge5.weight);
                                        edge5=edge5.next;
                                    }

                                }
                                return;
                            }
                            else {
                                if (vertexsMap.get(willDeleteEdgeName).degree<aConstraint&&!queue.contains(willDeleteEdgeName)){
                                    queue.offer(willDeleteEdgeName);
                                }
                            }
                        }


                    }
                }

            }
        }
        // S is cleared after each round's queue is drained, so a restore affects only that round's
        // deletions.
        S=new abGraphAdjList();
    }
    }


    /************************************************    计算子图中关键词覆盖率    ****************************************************/
    public double percentageOfSharedKeywords(ArrayList queryKeywordSet){
        //子图中关键词数量
        double graphAllKeywordNum=0.0;
        //子图中查询关键词数量
        double graphSatisfyKeywordNum=0.0;
        Set set4 = vertexsMap.entrySet();
        Iterator iterator4 = set4.iterator();
        while(iterator4.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator4.next();
            Vertex vertex=entry.getValue();
            if(vertex.mark==1){
                //这条if语句是迭代到下层顶点的语句
                int tempCount=0;
                // Only lower-layer keyword lists count towards the denominator.
                graphAllKeywordNum=graphAllKeywordNum+vertex.keyword.size();
                for (int i=0;i<vertex.keyword.size();i++){
                    if (queryKeywordSet.contains(vertex.keyword.get(i))){
                        tempCount++;
                        graphSatisfyKeywordNum++;
                        // A vertex contributes at most the query size to the numerator, even if
                        // its list repeats matching keywords.
                        if (tempCount==queryKeywordSet.size()){
                            break;
                        }
                    }
                }
            }
        }
        return graphSatisfyKeywordNum/graphAllKeywordNum;
    }

    public double percentageOfFullSatisfyKeywordsVertex(ArrayList queryKeywordSet){
        //子图中所有顶点数量
        double graphAllUserNum=vertexsMap.size();
        //完全覆盖查询关键词顶点数量
        double fullSatisfyKeywordsVertexNum=0.0;
        Set set4 = vertexsMap.entrySet();
        Iterator iterator4 = set4.iterator();
        while(iterator4.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator4.next();
            Vertex vertex=entry.getValue();
            //对于结点vertex来说，每一轮迭代都是从头取关键词对比
            int tempCount=0;
            for (int i=0;i<vertex.keyword.size();i++){
                if (queryKeywordSet.contains(vertex.keyword.get(i))){
                    tempCount++;
                    if (tempCount==queryKeywordSet.size()){
                        fullSatisfyKeywordsVertexNum++;
                        break;
                    }
                }
            }
        }
        // Divides by all vertices of both layers. A vertex counts once it has as many matching
        // entries as the query has keywords, duplicates included.
        return fullSatisfyKeywordsVertexNum/graphAllUserNum;
    }


    /************************************************    计算子图中关键词覆盖率    ****************************************************/






    /**************************************  关于keyword的处理  *******************************************/
    public void addLowerVertexKeyword(abGraphAdjList keywordSource){
        Set set3 = vertexsMap.entrySet();
        Iterator iterator3 = set3.iterator();
        while(iterator3.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator3.next();
            Vertex vertex=entry.getValue();
            // Assigns a reference to the source's list, so the two graphs share one list object;
            // the source must contain each lower vertex name.
            if (vertex.mark==1&&vertex.keyword.isEmpty() == true){
                vertex.keyword=keywordSource.vertexsMap.get(vertex.name).keyword;
            }
        }

    }

    /**
     * Same as the overload above, but reads the lists from a GraphAdjList's vertexsMap entries.
     */
    public void addLowerVertexKeyword(GraphAdjList keywordSource){
        Set set3 = vertexsMap.entrySet();
        Iterator iterator3 = set3.iterator();
        while(iterator3.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator3.next();
            Vertex vertex=entry.getValue();
            if (vertex.mark==1&&vertex.keyword.isEmpty() == true){
                vertex.keyword=keywordSource.vertexsMap.get(vertex.name).keyword;
            }
        }

    }

    /**
     * 上层顶点的关键词表由其相邻下层顶点的关键词合并得到
     */
    public void addUpperVertexKeyword(){
        Set set4 = vertexsMap.entrySet();
        Iterator iterator4 = set4.iterator();
        while(iterator4.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator4.next();
            Vertex vertex=entry.getValue();
            // Requires lower keyword lists to be loaded first and every neighbour to be in this
            // map. The union goes into the upper vertex's own list, so neighbour lists stay
            // unchanged.
            if (vertex.mark==0&&vertex.keyword.isEmpty() == true){
                //拿到对应下层顶点的关键词表
                Edge tempEdge=vertex.next;
                while (tempEdge!=null){
                    //此时vertex是上层点
                    ArrayList tempArraylist= this.vertexsMap.get(tempEdge.name).keyword;
                    for (int i=0;i<tempArraylist.size();i++){
                        //判断下层顶点的某个关键词是否出现在上层图顶点中，未出现直接进行插入
                        if (!vertex.keyword.contains(tempArraylist.get(i))){
                            vertex.keyword.add(tempArraylist.get(i));
                        }
                    }

                    tempEdge=tempEdge.next;
                }
            }
        }

    }

    /**
     * 得到当前图内所有点与query关键词之间的匹配程度
     * @param queryKeywordSet
     */
    public void keywordScoreCompute(ArrayList queryKeywordSet){
        Set set4 = vertexsMap.entrySet();
        Iterator iterator4 = set4.iterator();
        while(iterator4.hasNext()) {
            int tempScore=0;
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator4.next();
            Vertex vertex=entry.getValue();
            //对于结点vertex来说，每一轮迭代都是从头取关键词对比
            for (int i=0;i<vertex.keyword.size();i++){
                if (queryKeywordSet.contains(vertex.keyword.get(i))){
                    tempScore++;
                    // Caps the score at the query size, as the coverage methods do.
                    if (tempScore==queryKeywordSet.size()){
                        break;
                    }
                }
            }
            // Stored for averageKeywordScoreCompute and minKeywordScoreCompute, which read this
            // field and not the keyword lists.
            vertex.keywordScore=tempScore;
        }
    }

    public double averageKeywordScoreCompute(ArrayList queryKeywordSet){
        double allScore=0;
        double vertexNum=vertexsMap.size();
        Set set4 = vertexsMap.entrySet();
        Iterator iterator4 = set4.iterator();
        while(iterator4.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator4.next();
            Vertex vertex=entry.getValue();
            allScore+=vertex.keywordScore;
        }
        // Normalised by vertex count and query size, e.g. scores 2,1,2,3 with a three-keyword
        // query give 8/4/3 ≈ 0.667.
        return allScore/vertexNum/queryKeywordSet.size();
    }

    public double minKeywordScoreCompute(ArrayList queryKeywordSet){
        // Starts high so the first vertex's score replaces it; with an empty map the start value
        // itself is divided and returned.
        double minScore=99999;
        Set set4 = vertexsMap.entrySet();
        Iterator iterator4 = set4.iterator();
        while(iterator4.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator4.next();
            Vertex vertex=entry.getValue();
            if (vertex.keywordScore<minScore){
                minScore=vertex.keywordScore;
            }
        }
        return minScore/queryKeywordSet.size();
    }

    /**
     * 打印子图中的下层顶点及其关键词
     */
    public void print(){
        Set set4 = vertexsMap.entrySet();
        Iterator iterator4 = set4.iterator();
        while(iterator4.hasNext()) {
            Map.Entry<String,Vertex> entry = (Map.Entry<String,Vertex>) iterator4.next();
            Vertex vertex=entry.getValue();
            // Prints only lower-layer vertices, as name followed by each keyword after a colon.
            if(vertex.mark==1){
                System.out.print(vertex.name);
                for (int i=0;i<vertex.keyword.size();i++){
                    System.out.print(":"+vertex.keyword.get(i));
                }
                System.out.println();
            }
        }
    }
    /**************************************  关于keyword的处理  *******************************************/




    /**
     * 简单测试
     * @param args
     */
    public static void main(String[] args){
        abGraphAdjList graph=new abGraphAdjList();
        graph.upperGraphInsertEdge("A","B", 1);
        graph.upperGraphInsertEdge("A","C", 1);
        graph.upperGraphInsertEdge("B","C", 1);

        System.out.println("************");
        // A's chain is B,C: this call hits the non-tail case and copies C into the first node. The
        // next call finds that node as the only one and drops A from the map.
        graph.removeNode("A","B");
        graph.removeNode("A","C");

    }

}
