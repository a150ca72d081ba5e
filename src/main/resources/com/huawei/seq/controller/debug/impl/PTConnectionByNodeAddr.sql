select cast(client_addr as varchar) as node_addr, count(1) as connections
from pg_stat_activity where backend_type = 'client backend' group by client_addr
