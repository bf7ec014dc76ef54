// Stand-in for the phone maker's players service: one stand-in player, whose extra info is adult and real-name
// unless a test sets a minor, no info (null) or a failure code.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    /** For tests. */
    public static PlayerExtraInfo extraInfo = new PlayerExtraInfo(true, true);
    /** For tests: a non-zero code makes the extra info fail with it. */
    public static int extraInfoFailure = 0;

    public Task<Player> getCurrentPlayer() {
        return Task.fromResult(new Player());
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        if (extraInfoFailure != 0) {
            return Task.fromException(new ApiException(new Status(extraInfoFailure)));
        }
        return Task.fromResult(extraInfo);
    }
}
