package com.zenmefen.game.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Commands take effect a fixed number of ticks after they are scheduled, in arrival order. */
public class ServerTickSchedulerTest {

    @Test
    public void commandsWaitForTheirTickAndLeaveInArrivalOrder() {
        TickScheduler scheduler = new TickScheduler();
        scheduler.schedule("host", 10L, 4L, "move-a");
        scheduler.send("bot_1", 11L, 4L, "move-b");
        scheduler.schedule("host", 10L, 4L, "move-c");

        assertTrue(scheduler.takeDue(13L).isEmpty());
        List<TickScheduler.Scheduled> due = scheduler.takeDue(14L);
        assertEquals(2, due.size());
        assertEquals("move-a", due.get(0).payload);
        assertEquals("move-c", due.get(1).payload);
        assertEquals(1, scheduler.pending.size());

        List<TickScheduler.Scheduled> late = scheduler.takeDue(20L);
        assertEquals("bot_1", late.get(0).playerId);
        assertTrue(scheduler.queue.isEmpty());
    }
}
